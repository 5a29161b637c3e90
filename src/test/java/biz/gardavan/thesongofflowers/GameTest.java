/*
 * Robolectric tests for the game screen, which reach it through the Play helpers the same way a
 * player does. They cover the back-key dialog (continue, save and restore, title, finish), the
 * music stopping when the dialog leaves the game, and the hint that follows progress.
 */
package biz.gardavan.thesongofflowers;

import static biz.gardavan.thesongofflowers.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private static void back(GameActivity game) {
        // The assertion checks that the back key is consumed, which is what keeps the activity
        // alive.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    private static String hint(GameActivity game) {
        click(game, R.id.id_hint_btn);
        // The hint is a toast with a custom view, so its text is read from hint_text in the latest
        // toast.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.hint_text)).getText().toString();
    }

    @Test
    public void backKeyDialogContinuesAndSavesAndContinueRestoresTheGame() {
        GameActivity game = newGame().get();
        View frame = game.findViewById(R.id.backkey_frame);
        // The dialog frame starts hidden, shows on back without finishing the game, and hides
        // again on continue.
        assertEquals(View.INVISIBLE, frame.getVisibility());
        back(game);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertFalse(game.isFinishing());
        click(game, R.id.backkey_continue_btn);
        assertEquals(View.INVISIBLE, frame.getVisibility());

        // Progress of several kinds is set here: items, a flag, counters and a panel. This checks
        // that each kind goes through save.
        Global g = global();
        g.items[2] = "get";
        g.items[3] = "used";
        g.night = true;
        g.pot3 = 5;
        g.S4daiza = 2;
        g.panels[4] = "turned";
        back(game);
        click(game, R.id.backkey_save_btn);
        assertEquals("Save Success", ShadowToast.getTextOfLatestToast());

        // g is the same Global instance, so these checks pass only if the load writes back exactly
        // what was saved.
        GameActivity restored = continueWith();
        assertEquals("get", g.items[2]);
        assertEquals("used", g.items[3]);
        assertTrue(g.night);
        assertEquals(5, g.pot3);
        assertEquals(2, g.S4daiza);
        assertEquals("turned", g.panels[4]);
        // The icon appears because slot 2 came back as "get".
        assertEquals(R.drawable.icon2, image(restored.findViewById(R.id.icon_btn2)));
    }

    @Test
    public void backKeyTitleAndFinishStopTheMusic() {
        // The shadow records each started and stopped service so the test can read them.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        GameActivity game = newGame().get();
        back(game);
        click(game, R.id.backkey_home_btn);
        // The host keeps the Intent object itself, which BackKey then retargets to the title.
        assertNotNull(app.getNextStoppedService());
        // The title button must start TitleActivity and finish the game.
        next(game, TitleActivity.class);
        assertTrue(game.isFinishing());

        game = newGame().get();
        // Empties the stopped-service queue so the next read sees only the stop caused by the
        // finish button.
        while (app.getNextStoppedService() != null) { }
        back(game);
        click(game, R.id.backkey_finish_btn);
        assertEquals(LocalService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertTrue(game.isFinishing());
        // Finish closes the game without opening any other screen.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void hintFollowsProgressInEitherLanguage() {
        GameActivity game = newGame().get();
        Global g = global();
        // Each step adds the next flag or item on top of the earlier ones, following the game's
        // order, and the hint moves forward one step each time.
        assertEquals("You have to look carefully the fence.", hint(game));
        g.fence_door = true;
        assertEquals("Did you find something long?", hint(game));
        g.items[3] = "get";
        assertEquals("You have to use a key.", hint(game));
        g.items[3] = "used";
        g.items[4] = "get";
        assertEquals("You have to use two times of a bar.", hint(game));
        g.items[6] = "get";
        assertEquals("One leaf, two leaves, three leaves...", hint(game));
        g.leafbox = true;
        assertEquals("All 6 times.(underline)", hint(game));
        g.sunbox = true;
        assertEquals("Capital , small , 1,2,3,4....", hint(game));
        g.moonbox = true;
        assertEquals("Behind the sun.", hint(game));
        g.panelbox = true;
        assertEquals("North = moon = Jealousy", hint(game));
        g.night = true;
        assertEquals("Right crescent , left crescent.", hint(game));
        g.ocarinabox = true;
        assertEquals("You have to look carefully the ocarina.", hint(game));
        g.ocarina_door = true;
        assertEquals("You have to get a water jar.", hint(game));
        g.items[12] = "get";
        assertEquals("4L -> 8L -> 3L   You can give it up.", hint(game));
        g.water = true;
        assertEquals("Let's escape! Could you find a small happiness?", hint(game));
        // Switching eng changes only the language of the current hint.
        g.eng = false;
        assertEquals("水を移せば脱出です！「小さな幸せ」見つかったかな？", hint(game));
        g.fence_door = false;
        // With fence_door cleared and every later flag still set, the first hint comes back, so
        // the earliest unmet step decides the hint.
        assertEquals("フェンスの形をよく見てね。", hint(game));
    }
}
