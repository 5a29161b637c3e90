/*
 * Shows a logo splash, sets Global's language flag from the device locale and loads sound effects,
 * then hands over to TitleActivity. Each onResume builds a fresh fade-in and fade-out animation
 * whose end listener launches the title screen. onPause strips that listener and cancels, so
 * leaving the splash does not open the title in the background.
 */
package biz.gardavan.thesongofflowers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.Locale;

/**
 * ロゴ表示クラス
 */
public class StartActivity extends Activity {
    private Global  global;
    private ImageView logoImg;
    private AnimatorSet fadeInOut;
    protected void onCreate( Bundle savedInstanceState){
        super.onCreate( savedInstanceState );
	//ステータスヴァーを非表示
	requestWindowFeature( Window.FEATURE_NO_TITLE );
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView( R.layout.activity_start );
        logoImg = (ImageView)findViewById( R.id.logo );
        //言語設定切り替え
         global = (Global)getApplication();
        // Only a default locale of exactly ja_JP selects Japanese; plain ja, or ja with another
        // region, gets English.
        if( Locale.JAPAN.equals( Locale.getDefault() ) ){
            global.eng = false;
        }else{
            global.eng = true;
        }
        global.loadSE( getApplicationContext() );
    }


    protected void onResume(){
        super.onResume();
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat( logoImg, "alpha",0,1);
        fadeIn.setDuration( 3000 );
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat( logoImg, "alpha", 1, 0);
        fadeOut.setDuration( 2000 );
        fadeOut.setStartDelay( 1000 );
        fadeInOut = new AnimatorSet();
        // The fade-in runs 3000 ms, then the fade-out waits 1000 ms and runs 2000 ms, so the title
        // opens about 6000 ms after resume.
        fadeInOut.play( fadeIn ).before( fadeOut );
        fadeInOut.start();
        fadeInOut.addListener( new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd( Animator animation ) {
                animation.removeListener( this );

                Intent intent = new Intent();
                intent.setClassName("biz.gardavan.thesongofflowers", "biz.gardavan.thesongofflowers.TitleActivity");
                startActivity( intent );
                finish();
            }
        });
    }
    protected void onPause(){
        super.onPause();
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would otherwise start the title screen.
        fadeInOut.removeAllListeners();
        fadeInOut.cancel();
    }

}
