/*
 * Robolectric tests for the title screen. The title image follows the language chosen in the
 * settings. Start resets Global and opens an empty game. Continue loads the save and opens the
 * game, and both buttons finish the title.
 */
package biz.gardavan.thesongofflowers;

import static biz.gardavan.thesongofflowers.Play.*;
import static org.junit.Assert.*;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {

    @Test
    public void titleImageFollowsTheLanguageChosenInSettings() {
        ActivityController<TitleActivity> title = title();
        assertEquals(R.drawable.title_eng, image(title.get().findViewById(R.id.id_title)));

        click(title.get(), R.id.id_system_btn);
        SystemActivity system = next(title.get(), SystemActivity.class).get();
        assertEquals("TitleActivity", system.getIntent().getStringExtra("caller"));
        assertTrue(played(R.raw.se4));
        // The title is paused and stopped, as it is when the settings cover it; after restart and
        // resume it shows the Japanese image.
        title.pause().stop();
        click(system, R.id.id_jpn_btn);
        click(system, R.id.id_close_btn);
        title.restart().resume();
        assertEquals(R.drawable.title_jpn, image(title.get().findViewById(R.id.id_title)));
    }

    @Test
    public void startClearsTheStateAndOpensTheGame() {
        TitleActivity title = title().get();
        Global g = global();
        g.items[3] = "get";
        g.fence_door = true;
        g.pot3 = 0;
        // Progress and a selection are set first, so the test can see Start reset them.
        g.selectIcon = 3;

        click(title, R.id.id_start_btn);

        assertEquals("", g.items[3]);
        assertFalse(g.fence_door);
        // Start clears items and flags back to their defaults (pot3 to 14, selection to -1), plays
        // se0, and opens a game whose icon 3 is empty.
        assertEquals(14, g.pot3);
        assertEquals(-1, g.selectIcon);
        assertTrue(played(R.raw.se0));
        GameActivity game = next(title, GameActivity.class).get();
        assertNull(((ImageView) game.findViewById(R.id.icon_btn3)).getDrawable());
        assertTrue(title.isFinishing());
    }

    @Test
    public void continueLoadsTheSaveAndOpensTheGame() {
        TitleActivity title = title().get();
        // The save holds only slot 5 and pot1.
        prefs(title).edit().putString("5", "get").putInt("pot1", 7).commit();

        click(title, R.id.id_continue_btn);

        assertEquals("get", global().items[5]);
        assertEquals(7, global().pot1);
        // Loaded keys replace the defaults, and pot3 is not in the save, so it stays at its
        // default of 14.
        assertEquals(14, global().pot3);
        next(title, GameActivity.class);
        assertTrue(title.isFinishing());
    }
}
