/*
 * Settings screen that flips the sound-effect, BGM and language flags kept in Global, and offers
 * saving and clearing through Save. The string extra "caller" steers it: when it equals
 * "TitleActivity" the save button is hidden and LocalService is not started from here. From any
 * other caller the service is started on resume, and the BGM buttons start or stop it. onPause
 * stops the service unless the close button set closeFlag just before finishing. Each toggle keeps
 * one image showing the current state and shows only the button that switches to the other state.
 */
package biz.gardavan.thesongofflowers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * システムクラス
 */
public class SystemActivity extends Activity{

   //ボタン群
   private ImageButton wtBtn;
   private ImageButton closeBtn;
   private ImageView seImg;
   private ImageButton seOnBtn;
   private ImageButton seOffBtn;
   private ImageView bgmImg;
   private ImageButton bgmOnBtn;
   private ImageButton bgmOffBtn;
   private ImageView langImg;
   private ImageButton engBtn;
   private ImageButton jpnBtn;
   private ImageButton saveBtn;
   private ImageButton clearBtn;

   //フラグ
   private boolean closeFlag;

   //呼び出し元判定文字追加
   private String caller;

   //クラス群
   private Global global;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //ステータスヴァーを非表示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView( R.layout.activity_system );

        //グローバル
        global = (Global)getApplication();

        //閉じるボタン
        closeBtn = (ImageButton)findViewById( R.id.id_close_btn );
        closeBtn.setOnClickListener( new View.OnClickListener(){
            public void onClick( View v ){
                global.playSE( 4 );
                // Setting closeFlag before finish lets onPause leave the BGM service playing for
                // the screen underneath; leaving by the back key keeps it false and stops the
                // service.
                closeFlag =true;
                finish();
            }
        });
        //WTボタン(外部ページを開く)
        wtBtn = (ImageButton)findViewById( R.id.id_wt_btn );
        // Only the Japanese setting shows this button, and an invisible button receives no clicks.
        // The check runs once, so switching language below neither shows nor hides it.
        if( global.eng ) wtBtn.setVisibility( View.INVISIBLE );
        wtBtn.setOnClickListener( new View.OnClickListener(){
           public void onClick( View v ){
              Uri uri =  Uri.parse("http://games.example/hanatatinouta/hanatatinouta_wt.php" );
              // ACTION_VIEW hands the page to whatever app handles web links; this pauses the
              // screen with closeFlag false, so onPause stops the BGM.
              Intent i = new Intent( Intent.ACTION_VIEW, uri );
              startActivity(i);
           }
        });
        //SEボタン
        seImg = (ImageView)findViewById(R.id.id_se_bace );
        seOnBtn = (ImageButton)findViewById( R.id.id_se_on_btn );
        seOffBtn = (ImageButton)findViewById(R.id.id_se_off_btn );
        if( global.se_flag ){
            seImg.setImageResource( R.drawable.system_sebtn_on );
            seOnBtn.setVisibility( View.INVISIBLE );
            seOffBtn.setVisibility(View.VISIBLE);
        }else{
            seImg.setImageResource( R.drawable.system_sebtn_off );
            seOnBtn.setVisibility( View.VISIBLE );
            seOffBtn.setVisibility(View.INVISIBLE);
        }
        seOnBtn.setOnClickListener( new View.OnClickListener(){
            public void onClick( View v ){
                global.se_flag = true;
                seImg.setImageResource( R.drawable.system_sebtn_on );
                seOnBtn.setVisibility( View.INVISIBLE );
                seOffBtn.setVisibility(View.VISIBLE);
                // The confirmation sound plays only after se_flag is set true; the off handler
                // plays none.
                global.playSE( 0 );
            }
        });
        seOffBtn.setOnClickListener( new View.OnClickListener(){
            public void onClick( View v ){
                global.se_flag = false;
                seImg.setImageResource(R.drawable.system_sebtn_off );
                seOnBtn.setVisibility( View.VISIBLE );
                seOffBtn.setVisibility(View.INVISIBLE);
            }
        });

        //呼び出し元判定
        caller = getIntent().getStringExtra("caller");
        // Without the extra, caller is null, and the constant-first equals calls in this class
        // treat null like any caller other than the title.
        Log.d( "System", "caller = " + caller );

        // BGM

        bgmImg = (ImageView)findViewById( R.id.id_bgm_bace );
        bgmOnBtn = (ImageButton)findViewById( R.id.id_bgm_on_btn );
        bgmOffBtn = (ImageButton)findViewById( R.id.id_bgm_off_btn );

        if( global.bgm ){
            bgmImg.setImageResource(R.drawable.system_bgm_btn_on);
            bgmOnBtn.setVisibility(View.INVISIBLE );
            bgmOffBtn.setVisibility(View.VISIBLE);
        }else{
            bgmImg.setImageResource(R.drawable.system_bgm_btn_off);
            bgmOnBtn.setVisibility(View.VISIBLE );
            bgmOffBtn.setVisibility(View.INVISIBLE);
        }
        bgmOnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the title only global.bgm and the images change; LocalService is neither
                // started here nor stopped by the off button.
                if( !"TitleActivity".equals( caller ) )
                startService( new Intent( SystemActivity.this, LocalService.class ) );
                global.bgm = true;
                bgmImg.setImageResource(R.drawable.system_bgm_btn_on );
                bgmOnBtn.setVisibility(View.INVISIBLE );
                bgmOffBtn.setVisibility(View.VISIBLE);
                global.playSE( 4 );
            }
        });
        bgmOffBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( !"TitleActivity".equals( caller ) )
                stopService( new Intent( SystemActivity.this, LocalService.class) );
                global.bgm = false;
                bgmImg.setImageResource(R.drawable.system_bgm_btn_off );
                bgmOnBtn.setVisibility(View.VISIBLE);
                bgmOffBtn.setVisibility(View.INVISIBLE);
                global.playSE( 4 );
            }
        });

        //言語設定
        langImg = (ImageView)findViewById(R.id.id_lang_bace);
        engBtn = (ImageButton)findViewById(R.id.id_eng_btn);
        jpnBtn = (ImageButton)findViewById(R.id.id_jpn_btn);
        if( global.eng ){
            langImg.setImageResource(R.drawable.system_lang_eng );
            engBtn.setVisibility(View.INVISIBLE );
            jpnBtn.setVisibility(View.VISIBLE);
        }else{
            langImg.setImageResource(R.drawable.system_lang_jpn );
            engBtn.setVisibility(View.VISIBLE );
            jpnBtn.setVisibility(View.INVISIBLE);
        }
        engBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only global.eng and this image change here; nothing else on this screen is
                // redrawn.
                global.eng = true;
                langImg.setImageResource(R.drawable.system_lang_eng );
                engBtn.setVisibility(View.INVISIBLE );
                jpnBtn.setVisibility(View.VISIBLE);
                global.playSE( 4 );
            }
        });
        jpnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                global.eng = false;
                langImg.setImageResource(R.drawable.system_lang_jpn );
                engBtn.setVisibility(View.VISIBLE );
                jpnBtn.setVisibility(View.INVISIBLE);
                global.playSE( 4 );
            }
        });

        //セーブ機能
        final Save save = new Save(this);

        // Only onSave and onClear are wired to buttons, so Save's load path, which finishes this
        // activity, is never reached from this screen.
        saveBtn = (ImageButton)findViewById( R.id.id_save_btn );

        // From the title no save listener is attached at all; the clear button below stays active
        // for every caller.
        if( "TitleActivity".equals( caller) ){
            saveBtn.setVisibility( View.INVISIBLE );
        }else{
            saveBtn.setOnClickListener( new View.OnClickListener(){
                public void onClick( View v ){
                    save.onSave();
                }
            });
        }

        clearBtn = (ImageButton)findViewById( R.id.id_clear_btn );
        clearBtn.setOnClickListener( new View.OnClickListener(){
           public void onClick( View v ){
               save.onClear();
           }
        });
    }
    //BGMコントロール
    public void onResume(){
        super.onResume();
        //タイトルからの場合は音を鳴らさない
        if( !"TitleActivity".equals( caller ) ){
            // A start request while LocalService already runs reaches the existing instance
            // instead of creating a second one, so each resume can call it.
            startService( new Intent( SystemActivity.this, LocalService.class ) );
        }
    }

    //終了処理(一時停止)
    protected void onPause(){
        //バックグラウンド音声停止
        if( !closeFlag ){
            // Unlike onResume, this stop ignores caller, so pausing the screen opened from the
            // title also issues a stop request.
            stopService( new Intent( SystemActivity.this, LocalService.class ) );
        }

        super.onPause();
    }
}
