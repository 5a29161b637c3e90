/*
 * Shows a hint toast chosen from game-progress flags and item slots held in the Global application
 * object. The constructor inflates the hint layout and builds one short toast; each show() call
 * walks an ordered chain of checks, picks the hint for the first unfinished stage in English or
 * Japanese by global.eng, and displays it.
 */
package biz.gardavan.thesongofflowers;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * ヒントのトーストを出すクラス
 * 
 */
public class Hint {

	private Global global;
	private Activity mActivity;
	private LayoutInflater mInflater;
	private TextView mText;
	private View mLayout;
	private Toast mToast;

	public Hint(Activity activity) {
		mActivity = activity;
		// The cast requires the app's application class to be Global, otherwise a
		// ClassCastException is thrown here.
		global = (Global) mActivity.getApplication();
		mInflater = mActivity.getLayoutInflater();
		mLayout = mInflater.inflate(R.layout.hint, null);
		mText = (TextView) mLayout.findViewById(R.id.hint_text);
		// One Toast and layout are built once and reused by every show() call, so only the text
		// changes between hints.
		mToast = new Toast(mActivity);
		mToast.setDuration(Toast.LENGTH_SHORT);
	}

	// 進行状況に応じたヒントのトーストを出す
	protected void show() {
		String str;

		// フェンスの戸を開けるまで
		if (!global.fence_door) {
			if (global.eng) {
				str = "You have to look carefully the fence.";
			} else {
				str = "フェンスの形をよく見てね。";
			}
			// フェンスの戸は開けたが、鍵をまだ取っていない時
		} else if ("".equals(global.items[3])) {
			if (global.eng) {
				str = "Did you find something long?";
			} else {
				str = "どこかに使えそうなものが、落ちてなかった？";
			}
			// 鍵を使っていない時
		} else if (!"used".equals(global.items[3])) {
			if (global.eng) {
				str = "You have to use a key.";
			} else {
				str = "鍵を使ってね。";
			}
			// 鍵を使ったが、バールか石版を取得していない時
		} else if ("".equals(global.items[4]) || "".equals(global.items[6])) {
			if (global.eng) {
				str = "You have to use two times of a bar.";
			} else {
				str = "バールは2回使うよ。";

			}
			// leafboxを解いていないとき
		} else if (!global.leafbox) {
			if (global.eng) {
				str = "One leaf, two leaves, three leaves...";
			} else {
				str = "葉っぱが1枚、葉っぱが2枚・・・";

			}
			// sunboxを解いていないとき
		} else if (!global.sunbox) {
			if (global.eng) {
				str = "All 6 times.(underline)";
			} else {
				str = "下線＝線を下に見てね。　全部で6回ポチポチ。";

			}
			// moonboxを解いていないとき
		} else if (!global.moonbox) {
			if (global.eng) {
				str = "Capital , small , 1,2,3,4....";
			} else {
				str = "太い大文字、細い小文字、1.2.3.4････";

			}
			// panelboxを解いていないとき
		} else if (!global.panelbox) {
			if (global.eng) {
				str = "Behind the sun.";
			} else {

				str = "太陽たちの裏も見てね。";
			}
			// 夜になっていないとき
		} else if (!global.night) {
			if (global.eng) {
				str = "North = moon = Jealousy";
			} else {
				str = "北＝月＝嫉妬した";
			}
			// ocarinaboxを解いていないとき
		} else if (!global.ocarinabox) {
			if (global.eng) {
				str = "Right crescent , left crescent.";
			} else {
				str = "右の三日月　左の三日月";
			}
			// オカリナの扉を開けていないとき
		} else if (!global.ocarina_door) {
			if (global.eng) {
				str = "You have to look carefully the ocarina.";
			} else {
				str = "オカリナをよく見てね。";
			}
			// 水瓶を取っていないとき
		} else if ("".equals(global.items[12])) {
			if (global.eng) {
				str = "You have to get a water jar.";
			} else {
				str = "どこかに水瓶が落ちてるよ。";
			}
			// 水瓶を取ったが水の謎を解いていない時
		} else if (!global.water) {
			if (global.eng) {
				str = "4L -> 8L -> 3L   You can give it up.";
			} else {
				str = "4L→8L→3L　ギブアップもできるよ。";

			}
			// すべて解いたとき
		} else {
			if (global.eng) {
				str = "Let's escape! Could you find a small happiness?";
			} else {
				str = "水を移せば脱出です！「小さな幸せ」見つかったかな？";
			}
		}

		global.playSE(4);
		mText.setText(str);
		mToast.setView(mLayout);
		// With centered gravity, a y offset of -100 lifts the toast 100 pixels above center.
		mToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, -100);
		mToast.show();
	}
}
