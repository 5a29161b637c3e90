/*
 * Manages the inventory bar and the enlarged item view. makeItems binds one icon button per slot
 * from index 1, using resource names built from the slot number, and draws each slot from its
 * state in Global.items: "get" can be selected and "used" is shown faded. Tapping an icon toggles
 * Global.selectIcon, and the about button opens viewItem for that selection. onGetItem and
 * onUseItem change a slot's state and its icon together. viewItem inflates a per-item layout, some
 * of which add panel flipping or the ocarina puzzle.
 */
package biz.gardavan.thesongofflowers;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * アイテム
 * アイテムの選択、アイテム拡大
 * 
 */
public class Item {

	private Global mGlobal;
	private Activity mActivity;
	/**
	 * Indexed by item number like Global.items; slot 0 is never filled.
	 */
	private ImageButton[] icons;
	private int[] mIconImages;
	private ImageButton aboutBtn;
	private ImageButton closeBtn;
	private ImageButton aboutBG;
	private RelativeLayout aboutFrame;
	private MyToast toast;

	// オカリナの入力履歴
	private String ocarina_answer;

	/**
	 * コンストラクタ
	 * 
	 * @param activity
	 *            アクティビティ
	 */
	protected Item(Activity activity) {
		mActivity = activity;
		mGlobal = (Global) mActivity.getApplication();
		toast = new MyToast(mActivity);
		makeItems();
	}

	/**
	 * アイテムアイコンを所持状態に合わせて設定する
	 */
	private void makeItems() {
		icons = new ImageButton[mGlobal.items.length];
		mIconImages = new int[mGlobal.items.length];

		// Slot 0 is skipped, and each slot i needs a view id named icon_btn<i> and a drawable
		// named icon<i>.
		for (int i = 1; i < mGlobal.items.length; i++) {
			icons[i] = (ImageButton) mActivity.findViewById(mActivity.getResources().getIdentifier("icon_btn" + i, "id", mActivity.getPackageName()));

			mIconImages[i] = mActivity.getResources().getIdentifier("icon" + i, "drawable", mActivity.getPackageName());

			// Slots in neither state keep the layout's default image and get no listener, so they
			// cannot be selected.
			if ("get".equals(mGlobal.items[i])) {
				icons[i].setImageResource(mIconImages[i]);
				icons[i].setOnClickListener(onClickIcon);
			} else if ("used".equals(mGlobal.items[i])) {
				icons[i].setImageResource(mIconImages[i]);
				icons[i].setAlpha(0.2f);
			}

			// Restores the highlight for a selection that is kept in Global across rebuilds.
			if (mGlobal.selectIcon == i) {
				icons[i].setBackgroundResource(R.drawable.icon_select);
			}
		}

		aboutFrame = (RelativeLayout) mActivity.findViewById(R.id.id_aboutFrame);

		aboutBtn = (ImageButton) mActivity.findViewById(R.id.id_aboutBtn);

		aboutBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(4);

				// A selectIcon of -1 means nothing is selected, so the toast is shown instead of
				// an item view.
				if (mGlobal.selectIcon != -1) {
					viewItem(mGlobal.selectIcon);

				} else {
					toast.show("アイテムを選択してください");
				}
			}
		});

	}

	/**
	 * When set, the next onGetItem skips the enlarged view, restores full opacity and then clears
	 * the flag.
	 */
	protected boolean reget = false;

	/**
	 * アイテムを拡大する
	 * 
	 * @param i
	 *            アイテムナンバー
	 */
	protected void viewItem(int i) {

		// Clearing first keeps only one item layout in the frame; each item i needs a layout named
		// about<i>.
		aboutFrame.removeAllViews();
		LayoutInflater inflater = mActivity.getLayoutInflater();
		int no = mActivity.getResources().getIdentifier("about" + i, "layout", mActivity.getPackageName());
		inflater.inflate(no, aboutFrame);

		aboutBG = (ImageButton) mActivity.findViewById(R.id.id_about_bg);
		closeBtn = (ImageButton) mActivity.findViewById(R.id.id_about_close);
		// Closing empties the frame and drops the listeners of this layout's close button and
		// background.
		closeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGlobal.playSE(4);
				aboutFrame.removeAllViews();
				closeBtn.setOnClickListener(null);
				aboutBG.setOnClickListener(null);
			}
		});

		// アイテム名テキストビュー
		TextView txt = (TextView) mActivity.findViewById(R.id.id_itemname_text);

		// アイテムビュー
		final ImageView item_view = (ImageView) mActivity.findViewById(R.id.id_item_view);

		// 各アイテムのリストナー
		switch (i) {
		case 1:
			// 木の棒
			if (mGlobal.eng) {
				txt.setText("wooden stick");
			} else {
				txt.setText("木の棒");
			}
			break;

		case 2:
			// パネル
			if (mGlobal.eng) {
				txt.setText("block");
			} else {
				txt.setText("パネル");
			}
			// These two buttons swap the panel between its front image and its back image, and
			// each side shows only the button that flips it the other way.
			final Button item2_cp1 = (Button) mActivity.findViewById(R.id.id_about2_cp1);
			final Button item2_cp2 = (Button) mActivity.findViewById(R.id.id_about2_cp2);

			// 裏返す
			item2_cp1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item_view.setImageResource(R.drawable.item2_2);
					item2_cp1.setVisibility(View.INVISIBLE);
					item2_cp2.setVisibility(View.VISIBLE);

				}
			});

			// 表に戻す
			item2_cp2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item_view.setImageResource(R.drawable.item2_1);
					item2_cp1.setVisibility(View.VISIBLE);
					item2_cp2.setVisibility(View.INVISIBLE);

				}
			});
			break;

		case 3:
			// 鍵
			if (mGlobal.eng) {
				txt.setText("key");
			} else {
				txt.setText("カギ");
			}
			break;

		case 4:
			// バール
			if (mGlobal.eng) {
				txt.setText("bar");
			} else {
				txt.setText("バール");
			}
			break;

		case 5:
			// たいこ
			if (mGlobal.eng) {
				txt.setText("drum");
			} else {
				txt.setText("太鼓");
			}
			break;

		// The lithography image differs by language.
		case 6:
			// 石版
			if (mGlobal.eng) {
				item_view.setImageResource(R.drawable.item6_2);
				txt.setText("lithography");
			} else {
				item_view.setImageResource(R.drawable.item6_1);
				txt.setText("石版");
			}
			break;

		case 7:
			if (mGlobal.eng) {
				txt.setText("block");
			} else {
				txt.setText("パネル");
			}
			// Same front and back flip as item 2, using this panel's own images.
			final Button item7_cp1 = (Button) mActivity.findViewById(R.id.id_about7_cp1);
			final Button item7_cp2 = (Button) mActivity.findViewById(R.id.id_about7_cp2);

			item7_cp1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item_view.setImageResource(R.drawable.item7_2);
					item7_cp1.setVisibility(View.INVISIBLE);
					item7_cp2.setVisibility(View.VISIBLE);

				}
			});

			item7_cp2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item_view.setImageResource(R.drawable.item7_1);
					item7_cp1.setVisibility(View.VISIBLE);
					item7_cp2.setVisibility(View.INVISIBLE);

				}
			});
			break;

		case 8:
			if (mGlobal.eng) {
				txt.setText("block");
			} else {
				txt.setText("パネル");
			}
			final Button item8_cp1 = (Button) mActivity.findViewById(R.id.id_about8_cp1);
			final Button item8_cp2 = (Button) mActivity.findViewById(R.id.id_about8_cp2);

			item8_cp1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item_view.setImageResource(R.drawable.item8_2);
					item8_cp1.setVisibility(View.INVISIBLE);
					item8_cp2.setVisibility(View.VISIBLE);

				}
			});

			item8_cp2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item_view.setImageResource(R.drawable.item8_1);
					item8_cp1.setVisibility(View.VISIBLE);
					item8_cp2.setVisibility(View.INVISIBLE);

				}
			});
			break;

		case 9:
			if (mGlobal.eng) {
				txt.setText("block");
			} else {
				txt.setText("パネル");
			}
			final Button item9_cp1 = (Button) mActivity.findViewById(R.id.id_about9_cp1);
			final Button item9_cp2 = (Button) mActivity.findViewById(R.id.id_about9_cp2);

			item9_cp1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item_view.setImageResource(R.drawable.item9_2);
					item9_cp1.setVisibility(View.INVISIBLE);
					item9_cp2.setVisibility(View.VISIBLE);

				}
			});

			item9_cp2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item_view.setImageResource(R.drawable.item9_1);
					item9_cp1.setVisibility(View.VISIBLE);
					item9_cp2.setVisibility(View.INVISIBLE);

				}
			});
			break;

		case 10:
			// トゥーシューズ
			if (mGlobal.eng) {
				txt.setText("toeshoes");
			} else {
				txt.setText("トゥーシューズ");
			}
			break;

		// オカリナパズル
		case 11:
			if (mGlobal.eng) {
				txt.setText("ocarina");
			} else {
				txt.setText("オカリナ");
			}
			// Each ocarina button appends its digit to ocarina_answer and plays its own sound, and
			// the history keeps growing across taps.
			ImageButton ocarina1 = (ImageButton) mActivity.findViewById(R.id.id_ocarina1);
			ocarina1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ocarina_answer += "1";
					mGlobal.playSE(8);
				}
			});
			ImageButton ocarina2 = (ImageButton) mActivity.findViewById(R.id.id_ocarina2);
			ocarina2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ocarina_answer += "2";
					mGlobal.playSE(9);
				}
			});
			ImageButton ocarina3 = (ImageButton) mActivity.findViewById(R.id.id_ocarina3);
			ocarina3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ocarina_answer += "3";
					mGlobal.playSE(10);
				}
			});
			ImageButton ocarina4 = (ImageButton) mActivity.findViewById(R.id.id_ocarina4);
			ocarina4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ocarina_answer += "4";
					mGlobal.playSE(11);
					// indexOf finds the sequence anywhere in the history, so the door opens once
					// the last six taps were buttons 2, 3, 3, 1, 1, 4, whatever came before. Only
					// button 4 runs this check, because the sequence ends in 4.
					if (ocarina_answer.indexOf("233114") != -1) {
						// Sets the door flag, marks the ocarina used and closes the view, then
						// hands off to GameActivity through a cast, so this puzzle only works
						// inside that activity.
						mGlobal.ocarina_door = true;
						onUseItem(11);
						aboutFrame.removeAllViews();
						((GameActivity) mActivity).onChange(R.layout.l_ocarinadoor_animation);
					}
				}
			});
			break;

		// 水瓶
		case 12:
			if (mGlobal.eng) {
				txt.setText("water jar");
			} else {
				txt.setText("水がめ");
			}
			break;

		// 7Lの水
		case 13:
			if (mGlobal.eng) {
				txt.setText("7L water");
			} else {
				txt.setText("7リットルの水");
			}
			break;

		// 7Lの水
		case 14:
			if (mGlobal.eng) {
				txt.setText("7L water");
			} else {
				txt.setText("7リットルの水");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * アイテム選択
	 */
	View.OnClickListener onClickIcon = new View.OnClickListener() {
		// Icon ids are named icon_btn plus the slot number, and "icon_btn" is 8 characters long,
		// so for icon_btn12 the substring is "12".
		public void onClick(View v) {
			// リソース名取得
			String v_name = mActivity.getResources().getResourceEntryName(v.getId());

			// アイテム番号
			int v_num = Integer.parseInt(v_name.substring(8, v_name.length()));
			Log.d("Item", "クリックされたアイテム番号　v_num = " + v_num);

			// Choosing a different icon resets every frame and highlights this one; tapping the
			// selected icon again deselects it by setting -1.
			if (mGlobal.selectIcon != v_num) {
				// このアイテムが選択されていない時
				for (int i = 1; i < mGlobal.item_count; i++) {
					// フレームリセット
					icons[i].setBackgroundResource(R.drawable.icon_bg);
				}
				// 選択されたアイテムを選択する
				mGlobal.selectIcon = v_num;
				icons[v_num].setBackgroundResource(R.drawable.icon_select);
			} else {
				// このアイテムが選択されている時
				mGlobal.selectIcon = -1;
				icons[v_num].setBackgroundResource(R.drawable.icon_bg);
			}
			// 鳴らす
			mGlobal.playSE(4);
		}
	};

	// アイテム使用時
	protected void onUseItem(int i) {
		// Clears the selection first, then fades the icon and removes its listener so a used item
		// can no longer be selected.
		onSelectClear();
		mGlobal.items[i] = "used";
		icons[i].setAlpha(0.2f);
		icons[i].setBackgroundResource(R.drawable.icon_bg);
		icons[i].setOnClickListener(null);
	}

	// アイテム取得時
	protected void onGetItem(int i) {
		mGlobal.playSE(0);
		onSelectClear();
		mGlobal.items[i] = "get";
		icons[i].setImageResource(mIconImages[i]);
		icons[i].setOnClickListener(onClickIcon);
		// On a first pickup the enlarged view opens at once. With reget set, the icon returns to
		// full opacity instead, undoing the fade left by an earlier onUseItem.
		if (!reget) {
			viewItem(i);
		} else {
			reget = false;
			icons[i].setAlpha(1.0f);
		}
	}

	// アイテム選択クリア
	protected void onSelectClear() {
		// Resets selectIcon to -1 and the frame of every slot from 1 upward, without touching
		// images or listeners.
		mGlobal.selectIcon = -1;
		for (int j = 1; j < mGlobal.items.length; j++) {
			icons[j].setBackgroundResource(R.drawable.icon_bg);
		}
	}
}
