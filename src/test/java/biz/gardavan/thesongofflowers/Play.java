package biz.gardavan.thesongofflowers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helper: follows the app from screen to screen, the way a player does. */
final class Play {

    static Global global() {
        return (Global) RuntimeEnvironment.getApplication();
    }

    /** The screen that {@code from} started, checked to be {@code cls} and brought up. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The launcher's logo runs to its end and opens the title. */
    static ActivityController<TitleActivity> title() {
        return next(Robolectric.buildActivity(StartActivity.class).setup().get(), TitleActivity.class);
    }

    /** Start on the title: a new game. */
    static ActivityController<GameActivity> newGame() {
        TitleActivity title = title().get();
        click(title, R.id.id_start_btn);
        return next(title, GameActivity.class);
    }

    /** The game's settings button: the game pauses and the settings open. */
    static ActivityController<SystemActivity> settingsFromGame(ActivityController<GameActivity> game) {
        click(game.get(), R.id.id_system_btn);
        game.pause();
        return next(game.get(), SystemActivity.class);
    }

    /** Continue on the title, from a save that holds these items: slot, state, slot, state... */
    static GameActivity continueWith(String... slotStates) {
        TitleActivity title = title().get();
        SharedPreferences.Editor edit = prefs(title).edit();
        for (int i = 0; i < slotStates.length; i += 2) {
            edit.putString(slotStates[i], slotStates[i + 1]);
        }
        edit.commit();
        click(title, R.id.id_continue_btn);
        return next(title, GameActivity.class).get();
    }

    static SharedPreferences prefs(Activity a) {
        return a.getSharedPreferences(a.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static boolean played(int rawId) {
        return shadowOf(global().soundPool).wasResourcePlayed(rawId);
    }

    static int image(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }
}
