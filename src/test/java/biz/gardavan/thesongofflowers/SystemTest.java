/*
 * Robolectric tests for the settings screen, opened from the title and from the game. They check
 * the SE, BGM and language switches with their images and buttons, the walkthrough link shown only
 * in Japanese, and clearing and saving. BGM and save act differently depending on the caller.
 */
package biz.gardavan.thesongofflowers;

import static biz.gardavan.thesongofflowers.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SystemTest {

    /**
     * Opens the settings through the title's settings button.
     */
    private static SystemActivity fromTitle() {
        TitleActivity title = title().get();
        click(title, R.id.id_system_btn);
        return next(title, SystemActivity.class).get();
    }

    private static ActivityController<SystemActivity> fromGame() {
        ActivityController<SystemActivity> system = settingsFromGame(newGame());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Empties both service queues filled by the game, so each assertion after this sees only
        // what the settings screen does.
        while (app.getNextStartedService() != null) { }
        while (app.getNextStoppedService() != null) { }
        return system;
    }

    private static int visibility(SystemActivity s, int id) {
        return s.findViewById(id).getVisibility();
    }

    @Test
    public void seSwitchesOffAndOnWithItsSounds() {
        SystemActivity system = fromTitle();
        assertEquals(R.drawable.system_sebtn_on, image(system.findViewById(R.id.id_se_bace)));
        // Each switch shows one base image, and only the button that changes the current state is
        // visible; with SE on, only the off button shows.
        assertEquals(View.INVISIBLE, visibility(system, R.id.id_se_on_btn));

        click(system, R.id.id_se_off_btn);
        assertFalse(global().se_flag);
        assertEquals(R.drawable.system_sebtn_off, image(system.findViewById(R.id.id_se_bace)));
        assertEquals(View.VISIBLE, visibility(system, R.id.id_se_on_btn));
        assertEquals(View.INVISIBLE, visibility(system, R.id.id_se_off_btn));
        // Played sounds are cleared so the check that follows sees only sounds played after SE was
        // turned off.
        shadowOf(global().soundPool).clearPlayed();
        click(system, R.id.id_eng_btn);
        // With SE off, tapping the language button plays no se4.
        assertFalse(played(R.raw.se4));

        click(system, R.id.id_se_on_btn);
        assertTrue(global().se_flag);
        // Turning SE on plays se0, which shows that the flag is set before the sound plays.
        assertTrue(played(R.raw.se0));
    }

    @Test
    public void bgmFromTheTitleChangesOnlyTheFlag() {
        SystemActivity system = fromTitle();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(R.drawable.system_bgm_btn_on, image(system.findViewById(R.id.id_bgm_bace)));

        click(system, R.id.id_bgm_off_btn);
        assertFalse(global().bgm);
        assertEquals(R.drawable.system_bgm_btn_off, image(system.findViewById(R.id.id_bgm_bace)));
        // From the title, BGM only changes the flag and the image; no service is stopped or
        // started.
        assertNull(app.getNextStoppedService());
        click(system, R.id.id_bgm_on_btn);
        assertTrue(global().bgm);
        assertNull(app.getNextStartedService());
    }

    @Test
    public void bgmFromTheGameStopsAndStartsTheService() {
        SystemActivity system = fromGame().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        click(system, R.id.id_bgm_off_btn);
        assertFalse(global().bgm);
        // From the game, turning BGM off stops the service and turning it on starts it again.
        assertEquals(LocalService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        click(system, R.id.id_bgm_on_btn);
        assertTrue(global().bgm);
        assertEquals(LocalService.class.getName(), app.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void languageSwitchesAndTheWalkthroughShowsOnlyInJapanese() {
        TitleActivity title = title().get();
        click(title, R.id.id_system_btn);
        SystemActivity system = next(title, SystemActivity.class).get();
        assertEquals(R.drawable.system_lang_eng, image(system.findViewById(R.id.id_lang_bace)));
        // The walkthrough button is hidden while the language is English.
        assertEquals(View.INVISIBLE, visibility(system, R.id.id_wt_btn));
        click(system, R.id.id_jpn_btn);
        assertFalse(global().eng);
        assertEquals(R.drawable.system_lang_jpn, image(system.findViewById(R.id.id_lang_bace)));
        assertEquals(View.VISIBLE, visibility(system, R.id.id_eng_btn));
        assertEquals(View.INVISIBLE, visibility(system, R.id.id_jpn_btn));
        click(system, R.id.id_close_btn);

        click(title, R.id.id_system_btn);
        system = next(title, SystemActivity.class).get();
        // Once Japanese is chosen, the settings screen opened next shows the walkthrough button.
        assertEquals(View.VISIBLE, visibility(system, R.id.id_wt_btn));
        click(system, R.id.id_wt_btn);
        Intent page = shadowOf(system).getNextStartedActivity();
        // The walkthrough button opens a web page through an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://games.example/hanatatinouta/hanatatinouta_wt.php", page.getDataString());
    }

    @Test
    public void saveIsHiddenFromTheTitleAndClearDeletesTheSave() {
        SystemActivity system = fromTitle();
        // The save button is hidden when the caller is the title.
        assertEquals(View.INVISIBLE, visibility(system, R.id.id_save_btn));
        prefs(system).edit().putString("1", "get").commit();

        click(system, R.id.id_clear_btn);
        // Clear deletes every saved key and confirms with a toast.
        assertTrue(prefs(system).getAll().isEmpty());
        assertEquals("Delete data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveFromTheGameSaves() {
        SystemActivity system = fromGame().get();
        assertEquals("GameActivity", system.getIntent().getStringExtra("caller"));
        // Opening the settings from the game passes the caller "GameActivity" and plays se4.
        assertTrue(played(R.raw.se4));
        global().items[4] = "get";
        assertEquals(View.VISIBLE, visibility(system, R.id.id_save_btn));

        click(system, R.id.id_save_btn);
        // The save writes items[4] under the key "4" in the prefs named after the app.
        assertEquals("get", prefs(system).getString("4", ""));
        assertEquals("Save Success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeFinishesAndKeepsTheMusic() {
        ActivityController<SystemActivity> system = fromGame();
        click(system.get(), R.id.id_close_btn);
        // Close plays se4 and finishes the settings screen.
        assertTrue(system.get().isFinishing());
        assertTrue(played(R.raw.se4));
        system.pause();
        // Pausing the settings screen does not stop the service, so the music goes on when the
        // player returns to the game.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
    }
}
