/*
 * Robolectric tests for the BGM: the game starts and stops LocalService on resume and pause, the
 * settings screen starts it again, and turning BGM off stops it. The test runs the service from
 * the intent that was really sent, and catches the MediaPlayer it creates through a create
 * listener, so playback, looping and release can be checked.
 */
package biz.gardavan.thesongofflowers;

import static biz.gardavan.thesongofflowers.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    /**
     * Stays null unless the service creates a player, which the BGM-off test relies on.
     */
    private MediaPlayer player;
    private SystemActivity system;

    @Before
    public void knowTheMusic() {
        // The stand-in device's part: it knows the BGM's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://biz.gardavan.thesongofflowers/" + R.raw.bgm),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Captures the player that LocalService creates.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
    }

    /** Opens the settings from the game: the service that they start is returned running. */
    private ServiceController<LocalService> settings(ActivityController<GameActivity> game) {
        system = settingsFromGame(game).get();
        Intent start = null;
        // The queue is emptied while the last started-service intent is kept, which is the one
        // sent by the settings screen.
        for (Intent i; (i = app.getNextStartedService()) != null; ) {
            start = i;
        }
        assertEquals(LocalService.class.getName(), start.getComponent().getClassName());
        // The service is built from that intent and gets one onStartCommand, as the system would
        // run it.
        return Robolectric.buildService(LocalService.class, start).create().startCommand(0, 1);
    }

    @Test
    public void gameLoopsTheMusicUntilBgmIsSwitchedOff() {
        ActivityController<GameActivity> game = newGame();
        assertEquals(LocalService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        game.pause();
        // Pausing the game stops the service; resuming starts it again.
        assertEquals(LocalService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        game.resume();

        ServiceController<LocalService> music = settings(game);
        assertTrue(shadowOf(player).isReallyPlaying());
        // The player is created from R.raw.bgm and plays in a loop.
        assertTrue(player.isLooping());

        click(system, R.id.id_bgm_off_btn);
        assertEquals(LocalService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        music.destroy();
        // Destroying the service stops and releases the player, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void withBgmOffTheServicePlaysNothing() {
        ActivityController<GameActivity> game = newGame();
        // With bgm off, onStartCommand creates no player, so the listener never fires.
        global().bgm = false;
        settings(game).destroy();
        assertNull(player);
    }
}
