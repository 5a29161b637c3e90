/*
 * Holds app-wide state in one Application object: the language, sound-effect and music settings,
 * the item slots and panels, the puzzle flags and the loaded sound effects. onCreate calls clear
 * so a new process starts from the new-game state, and clear can be called again later to reset
 * the game. loadSE must run before playSE, because playSE looks up the sample id by SE number and
 * plays it only while se_flag is on.
 */
package biz.gardavan.thesongofflowers;

import android.app.Application;
import android.content.Context;
import android.media.SoundPool;

import java.util.Arrays;

/**
 * グローバルクラス
 * 設定(言語、SE、BGM)とゲームの進行状況、効果音を持つ
 */
public class Global extends Application {

    //設定
    public boolean eng;
    /**
     * Checked by playSE on every call, so turning it off silences later effects without unloading
     * them.
     */
    public boolean se_flag = true;
    public boolean bgm = true;

    //アイテム欄(1〜14を使う)とパネル(アイテム2,7,8,9の1〜4を使う)
    public String[] items = new String[15];
    public String[] panels = new String[5];
    // Item's frame-reset loop runs up to item_count, so it covers every icon.
    public int item_count = items.length;
    //選択中のアイテム(-1は未選択)
    public int selectIcon = -1;

    //フラグ
    public boolean ocarina_door, fence_door, leafbox, sunbox, moonbox, woodbox, panelbox, night, water,
            ocarinabox, water1, water2;
    public int pot1, pot2, pot3, S2daiza, S3daiza, S4daiza;

    //効果音(添字はSE番号)
    SoundPool soundPool;
    /**
     * Twelve slots for SE numbers 0 to 11, of which loadSE fills only 0, 4, 8, 9, 10 and 11.
     */
    private int[] seIds = new int[12];

    @Override
    public void onCreate() {
        super.onCreate();
        clear();
    }

    //新しいゲームの状態にする(数値はSave.onLoadの既定値)
    public void clear() {
        Arrays.fill(items, "");
        Arrays.fill(panels, "");
        ocarina_door = fence_door = leafbox = sunbox = moonbox = woodbox = panelbox = night = water = false;
        ocarinabox = water1 = water2 = false;
        pot1 = pot2 = S2daiza = S3daiza = S4daiza = 0;
        pot3 = 14;
        selectIcon = -1;
    }

    //効果音読み込み
    public void loadSE(Context context) {
        //起動し直した時は前のものを解放する
        if (soundPool != null) soundPool.release();
        soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        seIds[0] = soundPool.load(context, R.raw.se0, 1);
        seIds[4] = soundPool.load(context, R.raw.se4, 1);
        seIds[8] = soundPool.load(context, R.raw.se8, 1);
        seIds[9] = soundPool.load(context, R.raw.se9, 1);
        seIds[10] = soundPool.load(context, R.raw.se10, 1);
        seIds[11] = soundPool.load(context, R.raw.se11, 1);
    }

    //効果音再生(SEオフの時は鳴らさない)
    public void playSE(int no) {
        if (se_flag) {
            soundPool.play(seIds[no], 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }
}
