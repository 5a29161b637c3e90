/*
 * Runs the game screen: it builds the item bar, back-key dialog and hint helpers around this
 * activity, swaps scene layouts into one frame, and sends the settings button to SystemActivity
 * with the caller marked as "GameActivity". The BGM service is started on each resume and stopped
 * on each pause, so opening the settings stops the music until that screen starts the service
 * again.
 */
package biz.gardavan.thesongofflowers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * ゲーム画面クラス
 * アイテム欄、アイテム拡大、ヒント、バックキーのダイアログ、システム画面への入口を持つ
 */
public class GameActivity extends Activity {

    //クラス群
    private Global global;
    /**
     * Left package-private so tests can call onGetItem and onUseItem directly.
     */
    Item item;
    private BackKey backKey;
    private Hint hint;

    //場面を表示するフレーム
    private FrameLayout sceneFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //ステータスヴァーを非表示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The content view comes after requestWindowFeature, because Android rejects that call
        // once content has been set.
        setContentView(R.layout.activity_game);

        // State shared between screens lives in the application object, so this cast needs the app
        // to run as Global.
        global = (Global) getApplication();
        sceneFrame = (FrameLayout) findViewById(R.id.id_scene_frame);
        item = new Item(this);
        backKey = new BackKey(this);
        hint = new Hint(this);

        //ヒントボタン
        findViewById(R.id.id_hint_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hint.show();
            }
        });
        //システムボタン
        findViewById(R.id.id_system_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                global.playSE(4);
                Intent intent = new Intent();
                // The caller extra lets SystemActivity tell a game visit from a title visit; the
                // tests show that the save button appears only for the game.
                intent.setClassName("biz.gardavan.thesongofflowers", "biz.gardavan.thesongofflowers.SystemActivity");
                intent.putExtra("caller", "GameActivity");
                startActivity(intent);
            }
        });
    }

    //バックキーでダイアログを出す(ゲームは終わらない)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backKey.callBackKey();
            // Returning true consumes the key, so the activity does not finish; every other key
            // keeps its default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //場面を切り替える
    public void onChange(int layout) {
        // The old scene is removed first, so the frame holds only the newly inflated layout.
        sceneFrame.removeAllViews();
        getLayoutInflater().inflate(layout, sceneFrame);
    }

    //BGMコントロール
    public void onResume() {
        super.onResume();
        // Starting an already running service only calls onStartCommand again, and LocalService
        // ignores that while its player exists.
        startService(new Intent(GameActivity.this, LocalService.class));
    }

    //終了処理(一時停止)
    protected void onPause() {
        stopService(new Intent(GameActivity.this, LocalService.class));
        super.onPause();
    }
}
