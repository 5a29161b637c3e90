/*
 * Robolectric tests for the item bar and the enlarged item view. They cover icon state after a
 * load, moving the selection frame, flipping panels, the language-dependent name and image, the
 * ocarina tune that opens a door, and getting, using and getting back an item through
 * GameActivity.item.
 */
package biz.gardavan.thesongofflowers;

import static biz.gardavan.thesongofflowers.Play.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ItemTest {

    private static View icon(GameActivity game, int i) {
        // Icons are looked up by the resource name icon_btn plus the slot number, so the slot
        // number must match the layout ids.
        return game.findViewById(game.getResources().getIdentifier("icon_btn" + i, "id", game.getPackageName()));
    }

    private static ViewGroup about(GameActivity game) {
        // The enlarged view is inflated into this frame, so zero children means it is closed.
        return game.findViewById(R.id.id_aboutFrame);
    }

    private static String name(GameActivity game) {
        return ((TextView) game.findViewById(R.id.id_itemname_text)).getText().toString();
    }

    @Test
    public void iconsShowTheirStateAndTapsMoveTheFrame() {
        // The save holds slots 1 and 14 as held and slot 3 as used.
        GameActivity game = continueWith("1", "get", "3", "used", "14", "get");
        assertEquals(R.drawable.icon1, image(icon(game, 1)));
        assertEquals(1f, icon(game, 1).getAlpha(), 0.01f);
        assertEquals(R.drawable.icon3, image(icon(game, 3)));
        // A used item keeps its icon at alpha 0.2 and takes no taps; slot 2 was never obtained, so
        // it has no listener either.
        assertEquals(0.2f, icon(game, 3).getAlpha(), 0.01f);
        assertFalse(icon(game, 3).hasOnClickListeners());
        assertFalse(icon(game, 2).hasOnClickListeners());

        // A tap on an icon selects it and moves the icon_select background there; a second tap on
        // the same icon clears the selection to -1.
        icon(game, 14).performClick();
        assertEquals(14, global().selectIcon);
        assertEquals(R.drawable.icon_select, background(icon(game, 14)));
        icon(game, 1).performClick();
        assertEquals(1, global().selectIcon);
        assertEquals(R.drawable.icon_bg, background(icon(game, 14)));
        assertEquals(R.drawable.icon_select, background(icon(game, 1)));
        icon(game, 1).performClick();
        assertEquals(-1, global().selectIcon);
        assertEquals(R.drawable.icon_bg, background(icon(game, 1)));
    }

    @Test
    public void enlargeShowsTheSelectedItemAndPanelsTurnOver() {
        GameActivity game = continueWith("2", "get", "7", "get", "8", "get", "9", "get", "11", "get");
        click(game, R.id.id_aboutBtn);
        // With nothing selected, enlarging only shows a toast and inflates nothing.
        assertEquals("アイテムを選択してください", ShadowToast.getTextOfLatestToast());
        assertEquals(0, about(game).getChildCount());

        // Panel items 2, 7, 8 and 9 all show the name "block". Tapping cp1 shows the item's _2
        // image and hides cp1; tapping cp2 brings back the _1 image and swaps the two buttons
        // back.
        for (int i : new int[]{2, 7, 8, 9}) {
            icon(game, i).performClick();
            click(game, R.id.id_aboutBtn);
            assertEquals("block", name(game));
            View over = game.findViewById(game.getResources().getIdentifier("id_about" + i + "_cp1", "id", game.getPackageName()));
            View back = game.findViewById(game.getResources().getIdentifier("id_about" + i + "_cp2", "id", game.getPackageName()));
            int front = game.getResources().getIdentifier("item" + i + "_1", "drawable", game.getPackageName());
            int reverse = game.getResources().getIdentifier("item" + i + "_2", "drawable", game.getPackageName());
            over.performClick();
            assertEquals(reverse, image(game.findViewById(R.id.id_item_view)));
            assertEquals(View.INVISIBLE, over.getVisibility());
            back.performClick();
            assertEquals(front, image(game.findViewById(R.id.id_item_view)));
            assertEquals(View.VISIBLE, over.getVisibility());
            assertEquals(View.INVISIBLE, back.getVisibility());
            click(game, R.id.id_about_close);
            assertEquals(0, about(game).getChildCount());
        }

        // The language is read each time the view opens, so switching eng before enlarging gives
        // the Japanese name.
        global().eng = false;
        icon(game, 11).performClick();
        click(game, R.id.id_aboutBtn);
        assertEquals("オカリナ", name(game));
    }

    @Test
    public void lithographyImageFollowsTheLanguage() {
        GameActivity game = continueWith("6", "get");
        icon(game, 6).performClick();
        click(game, R.id.id_aboutBtn);
        assertEquals("lithography", name(game));
        // In English the lithography shows item6_2; after the switch to Japanese, reopening shows
        // item6_1. The selection is still held, so there is no need to tap the icon again.
        assertEquals(R.drawable.item6_2, image(game.findViewById(R.id.id_item_view)));

        global().eng = false;
        click(game, R.id.id_aboutBtn);
        assertEquals("石版", name(game));
        assertEquals(R.drawable.item6_1, image(game.findViewById(R.id.id_item_view)));
    }

    @Test
    public void ocarinaSongOpensTheDoor() {
        GameActivity game = continueWith("11", "get");
        icon(game, 11).performClick();
        click(game, R.id.id_aboutBtn);
        int[] holes = {R.id.id_ocarina1, R.id.id_ocarina2, R.id.id_ocarina3, R.id.id_ocarina4};
        for (int hole : new int[]{0, 1, 2, 3}) {
            click(game, holes[hole]);
        }
        // Each of the four holes plays one of the sounds se8 to se11, and a plain run over the
        // holes does not open the door.
        assertTrue(played(R.raw.se8) && played(R.raw.se9) && played(R.raw.se10) && played(R.raw.se11));
        assertFalse(global().ocarina_door);

        // The tune played here, holes 2, 3, 3, 1, 1, 4 counted from one, opens the door.
        for (int hole : new int[]{1, 2, 2, 0, 0, 3}) {
            click(game, holes[hole]);
        }
        assertTrue(global().ocarina_door);
        assertEquals("used", global().items[11]);
        // The ocarina is marked used and dimmed, the enlarged view closes, and the scene frame
        // switches to the ocarinadoor image.
        assertEquals(0.2f, icon(game, 11).getAlpha(), 0.01f);
        assertEquals(0, about(game).getChildCount());
        ViewGroup scene = game.findViewById(R.id.id_scene_frame);
        assertEquals(R.drawable.ocarinadoor, image(scene.getChildAt(0)));
    }

    @Test
    public void getUseAndRegetAnItem() {
        GameActivity game = newGame().get();
        // Getting an item plays se0, marks the slot "get", shows its icon and opens the enlarged
        // view with its name.
        game.item.onGetItem(3);
        assertTrue(played(R.raw.se0));
        assertEquals("get", global().items[3]);
        assertEquals(R.drawable.icon3, image(icon(game, 3)));
        assertEquals("key", name(game));
        click(game, R.id.id_about_close);

        icon(game, 3).performClick();
        // onUseItem marks the slot "used", clears the selection, dims the icon and removes its
        // listener.
        game.item.onUseItem(3);
        assertEquals("used", global().items[3]);
        assertEquals(-1, global().selectIcon);
        assertEquals(0.2f, icon(game, 3).getAlpha(), 0.01f);
        assertFalse(icon(game, 3).hasOnClickListeners());

        // With reget set, getting the item again restores the icon and its listener without
        // opening the enlarged view, and reget is reset to false.
        game.item.reget = true;
        game.item.onGetItem(3);
        assertEquals(0, about(game).getChildCount());
        assertEquals(1f, icon(game, 3).getAlpha(), 0.01f);
        assertTrue(icon(game, 3).hasOnClickListeners());
        assertFalse(game.item.reget);
    }
}
