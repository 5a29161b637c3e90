/*
 * Drives StartActivity under Robolectric to check the logo sequence: fade in, hold, fade out, then
 * a single switch to TitleActivity. It also checks that leaving during the logo holds the switch
 * back until the activity returns, and that the device locale sets the language flag in Global.
 */
package biz.gardavan.thesongofflowers;

import static biz.gardavan.thesongofflowers.Play.global;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Steps the main looper in 16 ms frames and rounds up to a whole frame, so 3050 becomes 191
     * steps, or 3056 ms.
     */
    private static void advance(int ms) {
        for (int t = 0; t < ms; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void logoFadesInWaitsFadesOutThenTitleOpensInEnglish() {
        // While paused, the choreographer delivers animation frames only as advance moves the
        // looper clock.
        ShadowChoreographer.setPaused(true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        View logo = start.findViewById(R.id.logo);

        advance(3050);
        assertEquals(1f, logo.getAlpha(), 0.05f);
        advance(1000);
        assertEquals(1f, logo.getAlpha(), 0.05f);
        advance(1000);
        // About 5072 ms in, the logo is expected to be halfway through its fade-out, with no
        // activity started yet.
        assertEquals(0.5f, logo.getAlpha(), 0.1f);
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());

        advance(1100);
        assertEquals(TitleActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
        assertTrue(global().eng);
        assertNotNull(global().soundPool);
    }

    @Test
    public void leavingDuringTheLogoCancelsItAndReturningOpensTheTitleOnce() {
        ShadowChoreographer.setPaused(true);
        org.robolectric.android.controller.ActivityController<StartActivity> controller =
                Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = controller.get();
        advance(2000);
        controller.pause().stop();
        advance(7000);
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());

        controller.restart().resume();
        advance(6100);
        assertEquals(TitleActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes what it returns, so null here shows the title was started
        // only once.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void japanLocaleSelectsJapanese() {
        Robolectric.buildActivity(StartActivity.class).setup();
        assertFalse(global().eng);
    }
}
