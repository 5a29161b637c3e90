/*
 * Builds the in-game pause dialog that the back key opens. The constructor inflates the backkey
 * layout into the activity's backkey_frame and wires its four buttons, and callBackKey later makes
 * that frame visible. Continue hides the frame again and save writes progress through Save. Home
 * and finish both stop LocalService and finish the activity, and home also opens TitleActivity.
 */
package biz.gardavan.thesongofflowers;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * ゲーム中にバックキーを押した時のダイアログ
 * 
 */
public class BackKey {

	private Global mGlobal;
	private Activity mActivity;
	private FrameLayout mFrame;

	/**
	 * The activity's layout must already contain backkey_frame and the application must be a
	 * Global, or the lookups and casts here fail.
	 */
	public BackKey(Activity activity) {
		mActivity = activity;
		mGlobal = (Global) mActivity.getApplication();

		mFrame = (FrameLayout) mActivity.findViewById(R.id.backkey_frame);

		LayoutInflater mInflater = mActivity.getLayoutInflater();
		mInflater.inflate(R.layout.backkey, mFrame);

		ImageButton conti = (ImageButton) mActivity.findViewById(R.id.backkey_continue_btn);
		conti.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(4);
				mFrame.setVisibility(View.INVISIBLE);
			}
		});

		ImageButton homeBtn = (ImageButton) mActivity.findViewById(R.id.backkey_home_btn);
		homeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(4);

				// サービスを破棄しつつタイトルに戻る
				Intent mIntent = new Intent();
				// One Intent is first aimed at the service to stop it and then retargeted to the
				// title screen, so the stop must come before the second setClassName.
				mIntent.setClassName("biz.gardavan.thesongofflowers", "biz.gardavan.thesongofflowers.LocalService");
				mActivity.stopService(mIntent);
				mIntent.setClassName("biz.gardavan.thesongofflowers", "biz.gardavan.thesongofflowers.TitleActivity");
				mActivity.startActivity(mIntent);
				mActivity.finish();

				// Detaching the listener keeps a second tap during finishing from starting another
				// title screen.
				v.setOnClickListener(null);
				return;
			}
		});

		ImageButton finishBtn = (ImageButton) mActivity.findViewById(R.id.backkey_finish_btn);
		finishBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(4);

				// サービスを破棄して終了
				Intent mIntent = new Intent();
				mIntent.setClassName("biz.gardavan.thesongofflowers", "biz.gardavan.thesongofflowers.LocalService");
				mActivity.stopService(mIntent);
				mActivity.finish();
				return;
			}
		});

		// ゲーム中に保存
		ImageButton saveBtn = (ImageButton) mActivity.findViewById(R.id.backkey_save_btn);
		saveBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Save save = new Save(mActivity);
				save.onSave();
			}
		});

	}

	public void callBackKey() {
		mGlobal.playSE(4);
		mFrame.setVisibility(View.VISIBLE);
	}

}
