/*
 * Title screen with three entries. The system button opens SystemActivity tagged with caller
 * "TitleActivity". Start clears Global and enters GameActivity. Continue loads the saved state
 * through Save, which also starts GameActivity and finishes this screen. The title image follows
 * global.eng and is set in onResume, so a language change made in SystemActivity shows on return.
 */
package biz.gardavan.thesongofflowers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * タイトル画面クラス
 */
public class TitleActivity extends Activity{

    //classes
    private Global global;
    /**
     * One Intent is shared by the system and start buttons; each handler overwrites its target
     * class, but a caller extra added by the system button stays on it for a later start.
     */
    private Intent intent;

    //imageviews and imagebutton
    //タイトル画像
    private ImageView titleImg;
    //ボタン
    private ImageButton systemBtn;
    private ImageButton startBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //タイトルバーを非表示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the title bar is removed here; unlike the other screens, no fullscreen flag is
        // added.
        setContentView(R.layout.activity_title);

        //classes
        global = (Global)getApplication();
        //タイトルイメージ
        titleImg = (ImageView)findViewById( R.id.id_title );

        //インテント設定
        intent = new Intent();
        //システムボタン
        systemBtn = (ImageButton)findViewById(R.id.id_system_btn );
        systemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClassName("biz.gardavan.thesongofflowers", "biz.gardavan.thesongofflowers.SystemActivity");
                intent.putExtra( "caller", "TitleActivity" );
                global.playSE( 4 );
                startActivity(intent);
            }
        });
        //スタートボタン
        startBtn = (ImageButton)findViewById(R.id.id_start_btn );
        startBtn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               intent.setClassName("biz.gardavan.thesongofflowers", "biz.gardavan.thesongofflowers.GameActivity");
               global.playSE( 0 );
               // Global is cleared before GameActivity starts, and this screen finishes, so back
               // does not return to the title.
               global.clear();
               startActivity( intent );
               finish();
           }
        });
        //コンティニューボタン
        final Save save = new Save(this);
        ImageButton continueBtn = (ImageButton)findViewById( R.id.id_continue_btn );
        continueBtn.setOnClickListener( new View.OnClickListener(){
            public void onClick( View v ){
                save.onLoad();
                // Removing the listener after the first tap stops a second tap from loading and
                // launching the game again while this activity is finishing.
                v.setOnClickListener( null );
            }
        });


    }
    public void onResume(){
        super.onResume();
        //言語に応じたタイトル画像

        if( global.eng ){
            titleImg.setImageResource( R.drawable.title_eng );
        }else{
            titleImg.setImageResource( R.drawable.title_jpn );
        }
    }

    public void onPause(){
        super.onPause();
    }

}
