/*
 * Copies game progress held in the Global application object to and from a private
 * SharedPreferences file, and wipes that file. onSave writes Global's item and panel arrays plus
 * its flag and int fields under fixed keys and commits them. onLoad reads the same keys back with
 * defaults, then opens GameActivity and finishes the activity given to the constructor. A field
 * round-trips only if both methods use the same key for it.
 */
package biz.gardavan.thesongofflowers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

public class Save {
    //クラス群
    Global  global;
    Context context;
    Activity activity;
    SharedPreferences pref;
    SharedPreferences.Editor edit;

    //コンストラクタ
    public Save(Activity activity){
        this.activity = activity;
        context = this.activity.getApplicationContext();
        global = (Global)this.activity.getApplication();
        // The file name is the app_name string resource, so changing that string points at a
        // different file and earlier saves are no longer found.
        String pref_name = this.activity.getResources().getString(R.string.app_name);
        pref = context.getSharedPreferences( pref_name, Context.MODE_PRIVATE );
    }

    //セーブコマンド
    public void onSave(){
        edit = pref.edit();

        //アイテム欄
        for( int i = 1; i < global.items.length; i ++ ){
            edit.putString(String.valueOf(i), global.items[i]);
        }
        edit.putBoolean("ocarina_door",global.ocarina_door);
        edit.putBoolean("fence_door",global.fence_door);
        edit.putBoolean("leafbox", global.leafbox);
        edit.putBoolean("sunbox", global.sunbox);
        edit.putBoolean("moonbox", global.moonbox);
        edit.putBoolean("woodbox", global.woodbox);
        edit.putBoolean("panelbox", global.panelbox);
        edit.putBoolean("night", global.night);
        edit.putBoolean("water", global.water);
        edit.putBoolean("ocarinabox", global.ocarinabox);
        edit.putBoolean("water1", global.water1);
        edit.putBoolean("water2", global.water2);
        edit.putInt("pot1", global.pot1);
        edit.putInt("pot2", global.pot2);
        edit.putInt("pot3", global.pot3);
        edit.putInt("S2daiza", global.S2daiza);
        edit.putInt("S3daiza", global.S3daiza);
        edit.putInt("S4daiza", global.S4daiza);
        // Panel keys carry a prefix, so index 3 becomes "panels3" and cannot collide with the item
        // key "3".
        for( int i = 1; i < global.panels.length; i ++ ){
            edit.putString( "panels" + String.valueOf(i), global.panels[i] );
        }

        // commit writes synchronously, so the success toast appears only after the write has
        // returned.
        edit.commit();
        global.playSE( 0 );
        Toast.makeText( context, "Save Success", Toast.LENGTH_LONG ).show();

    }
    //ロードコマンド
    public void onLoad(){
        for( int i = 1; i < global.items.length; i ++ ){
            // Missing keys read as empty strings, so loading after onClear or on a first launch
            // empties every slot from 1 up.
            global.items[i] = pref.getString( String.valueOf(i), "" );
        }
        global.ocarina_door = pref.getBoolean( "ocarina_door", false );
        global.fence_door = pref.getBoolean( "fence_door", false );
        global.leafbox = pref.getBoolean( "leafbox", false );
        global.sunbox = pref.getBoolean( "sunbox", false );
        global.moonbox = pref.getBoolean( "moonbox", false );
        global.woodbox = pref.getBoolean( "woodbox", false );
        global.panelbox = pref.getBoolean( "panelbox", false );
        global.night = pref.getBoolean( "night", false );
        global.water = pref.getBoolean( "water", false );
        global.ocarinabox = pref.getBoolean( "ocarinabox", false );
        global.water1 = pref.getBoolean( "water1", false );
        global.water2 = pref.getBoolean( "water2", false );
        global.pot1 = pref.getInt( "pot1", 0 );
        global.pot2 = pref.getInt( "pot2", 0 );
        // pot3 falls back to 14, not 0, when no value was saved.
        global.pot3 = pref.getInt( "pot3", 14 );
        global.S2daiza = pref.getInt( "S2daiza", 0);
        global.S3daiza = pref.getInt( "S3daiza", 0);
        global.S4daiza = pref.getInt( "S4daiza", 0);
        for( int i = 1; i < global.panels.length; i ++ ){
            global.panels[i] = pref.getString( "panels" + String.valueOf(i), "");
        }

        global.playSE( 0 );
        Intent mIntent = new Intent();
        // The target is named by a class string, so renaming GameActivity breaks loading without a
        // compile error.
        mIntent.setClassName("biz.gardavan.thesongofflowers", "biz.gardavan.thesongofflowers.GameActivity");
        activity.startActivity( mIntent );
        // Finishing the caller keeps back navigation from returning to the screen that started the
        // load.
        activity.finish();

    }
    //セーブデータクリア
    public void onClear(){
        edit = pref.edit();
        edit.clear();
        edit.commit();
        global.playSE( 0 );
        Toast.makeText( context, "Delete data", Toast.LENGTH_LONG ).show();
    }
}
