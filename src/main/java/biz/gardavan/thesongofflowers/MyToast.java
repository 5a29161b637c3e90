/*
 * Shows the given text as a short toast on the activity it was built with.
 */
package biz.gardavan.thesongofflowers;

import android.app.Activity;
import android.widget.Toast;

/**
 * メッセージをトーストで出すクラス
 */
public class MyToast {

    private Activity mActivity;

    public MyToast(Activity activity) {
        mActivity = activity;
    }

    public void show(String str) {
        Toast.makeText(mActivity, str, Toast.LENGTH_SHORT).show();
    }
}
