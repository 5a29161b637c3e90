/*
 * Plays the BGM in a loop as a started service while Global.bgm is on. Only one player exists at a
 * time, because onStartCommand creates one only when none exists; onDestroy stops it and frees it.
 */
package biz.gardavan.thesongofflowers;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * BGMをループ再生するサービス
 */
public class LocalService extends Service {

    private MediaPlayer mPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start and stop.
        return null;
    }

    // Started on every resume of the game and settings screens, so the BGM flag decides here.
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Global global = (Global) getApplication();
        if (global.bgm && mPlayer == null) {
            mPlayer = MediaPlayer.create(this, R.raw.bgm);
            mPlayer.setLooping(true);
            mPlayer.start();
        }
        // If the system kills the service it is not recreated, so music resumes only on the next
        // start.
        return START_NOT_STICKY;
    }

    //停止と解放
    @Override
    public void onDestroy() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }
}
