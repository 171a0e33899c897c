/*
 * Builds one row of the account drop-down list: a check mark on the left, the account name in the
 * middle and a delete icon on the right. bindUser fills a row for one account and shows the check
 * only when that account is the current one. It also stores the name and a delete listener, which
 * the static getters expose to outside code. Taps on the delete icon go to a DropDownClickListener
 * built with this row.
 */
package com.qihoo.gamecenter.sdk.plugin.login.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.DropDownClickListener;
import com.qihoo.gamecenter.sdk.plugin.OnValueSelectedListener;
import com.qihoo.gamecenter.sdk.plugin.ViewId;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

/**
 * 下拉列表框选项图示
 * 
 */
public class DropDownItemView extends RelativeLayout {
	/**
	 * Row height in pixels, shared by every row. It stays -1 until first computed from 40dp, and
	 * is then fixed using whichever context asked first.
	 */
	private static int itemHeight = -1;
	private ImageView checkIcon;
	private ImageView deleteIcon;
	private TextView nameView;
	private OnValueSelectedListener deleteListener;
	private String userName;
	private ResourceLoader resourceLoader;

	public DropDownItemView(Context ctx, String theme) {
		super(ctx);
		// The height must be known before the list layout params below use it.
		initItemHeight(ctx);
		resourceLoader = ResourceLoader.getInstance(ctx);
		AbsListView.LayoutParams rLayoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, itemHeight);
		setLayoutParams(rLayoutParams);
		setGravity(Gravity.CENTER_VERTICAL);
		int p5 = ViewUtils.dipToPx(ctx, 8);
		LayoutParams checkLParams = new LayoutParams(
				ViewUtils.dipToPx(ctx, 14), ViewUtils.dipToPx(ctx, 12));
		// -1 is RelativeLayout.TRUE for these verb-style rules.
		checkLParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		checkLParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		checkLParams.leftMargin = p5;
		checkIcon = new ImageView(ctx);
		// Ids come from enum ordinals so that the name view's RIGHT_OF and LEFT_OF rules can point
		// at both icons.
		checkIcon.setId(ViewId.CHECK_VIEW_ID.ordinal());
		checkIcon.setLayoutParams(checkLParams);
		checkIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		checkIcon.setImageDrawable(resourceLoader.getDrawable("select_o.png",
				theme));
		// INVISIBLE rather than GONE, so the icon keeps its space and names line up whether or not
		// a row is checked.
		checkIcon.setVisibility(View.INVISIBLE);
		addView(checkIcon);

		LayoutParams deleteLParams = new LayoutParams(ViewUtils.dipToPx(ctx,
				32), ViewUtils.dipToPx(ctx, 34));
		deleteLParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		deleteLParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		deleteIcon = new ImageView(ctx);
		deleteIcon.setId(ViewId.DEL_VIEW_ID.ordinal());
		deleteIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		deleteIcon.setLayoutParams(deleteLParams);
		deleteIcon.setImageDrawable(resourceLoader.getDrawable("del.png",
				theme));
		deleteIcon.setOnClickListener(new DropDownClickListener(this));
		// The 8dp padding sits inside the 32x34dp box, so the image is drawn smaller than the
		// tappable area.
		deleteIcon.setPadding(p5, p5, p5, p5);
		addView(deleteIcon);

		LayoutParams nameLParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The name spans the gap between the two icons, and its text is centred vertically within
		// it.
		nameLParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		nameLParams.addRule(RelativeLayout.RIGHT_OF,
				ViewId.CHECK_VIEW_ID.ordinal());
		nameLParams.addRule(RelativeLayout.LEFT_OF,
				ViewId.DEL_VIEW_ID.ordinal());
		nameView = new TextView(ctx);
		nameView.setLayoutParams(nameLParams);
		nameView.setPadding(p5, 0, p5, 0);
		nameView.setGravity(Gravity.CENTER_VERTICAL);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
		nameView.setTextColor(0xFF51B713);
		nameView.setClickable(false);
		addView(nameView);
	}

	/**
	 * Lets a list size itself before any row exists, using the same one-time computation as the
	 * constructor.
	 */
	public static int getItemHeight(Context ctx) {
		initItemHeight(ctx);
		return itemHeight;
	}

	public static OnValueSelectedListener getDeleteListener(DropDownItemView view) {
		return view.deleteListener;
	}

	public static String getUserName(DropDownItemView view) {
		return view.userName;
	}

	private static void initItemHeight(Context ctx) {
		if (itemHeight < 0) {
			itemHeight = ViewUtils.dipToPx(ctx, 40);
		}
	}

	/**
	 * userName must be non-null because equals is called on it; a null currentUserName simply
	 * counts as a different account.
	 */
	public final void bindUser(String userName, String currentUserName,
			OnValueSelectedListener deleteListener) {
		// A null listener leaves the stored one in place, so a row rebound with null keeps the
		// listener from its earlier binding.
		setDeleteUserName(deleteListener);
		this.userName = userName;
		
		if (userName.equals(currentUserName)) {
			nameView.setTextColor(0xFF51B713);
			nameView.setText(userName);
			checkIcon.setVisibility(View.VISIBLE);
		} else {
			nameView.setText(userName);
			nameView.setTextColor(0xff000000);
			checkIcon.setVisibility(View.INVISIBLE);
		}
	}

	public void setDeleteUserName(OnValueSelectedListener deleteListener) {
		if (null != deleteListener) {
			this.deleteListener = deleteListener;
		}
	}

}
