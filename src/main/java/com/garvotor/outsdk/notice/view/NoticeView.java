/*
 * Builds, in code, a fixed-width panel centred in a full frame, holding a title, a body area of
 * fixed height that scrolls, and a confirm button. show fills both texts and makes the frame
 * visible, and hide sets it to gone. The button's NoticeClickListener holds this view, and the
 * static getters give it the dismiss listener and the activity.
 */
package com.garvotor.outsdk.notice.view;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.NoticeClickListener;
import com.qihoo.gamecenter.sdk.plugin.NoticeDismissListener;

/** The in-game notice panel: title, scrollable text and a button that dismisses it. */
public class NoticeView extends FrameLayout {
	private final Activity activity;
	private final LinearLayout panel;
	private final TextView titleView;
	private final TextView bodyView;
	private NoticeDismissListener listener;

	public NoticeView(Activity activity) {
		super(activity);
		this.activity = activity;
		// 12 dp is converted to pixels so the padding scales with screen density.
		int pad = Utils.dip2px(activity, 12);
		panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setPadding(pad, pad, pad, pad);
		LoadResource.getInstance(activity).loadViewBackgroundDrawable(panel, "dialog_bg.9.png");
		// A 305 dp wide panel centred in the frame; its height follows its content.
		addView(panel, new LayoutParams(Utils.dip2px(activity, 305), LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		titleView = new TextView(activity);
		titleView.setTextColor(-12105913);
		titleView.setTextSize(1, 16);
		panel.addView(titleView);
		ScrollView scroll = new ScrollView(activity);
		bodyView = new TextView(activity);
		bodyView.setTextColor(-12105913);
		scroll.addView(bodyView);
		// -1 is MATCH_PARENT. The body area is fixed at 160 dp and scrolls when the text is longer
		// than that.
		panel.addView(scroll, new LinearLayout.LayoutParams(-1, Utils.dip2px(activity, 160)));
		Button close = new Button(activity);
		close.setText(OutRes.getString(OutRes.string.confirm));
		close.setOnClickListener(new NoticeClickListener(this, (byte) 0));
		panel.addView(close);
	}

	/**
	 * Moves the panel within the frame by changing the gravity of the FrameLayout params it was
	 * added with in the constructor.
	 */
	public void setNoticeGravity(int gravity) {
		((LayoutParams) panel.getLayoutParams()).gravity = gravity;
	}

	public void setNoticeListener(NoticeDismissListener listener) {
		this.listener = listener;
	}

	public void show(String title, String body) {
		titleView.setText(title);
		bodyView.setText(body);
		setVisibility(VISIBLE);
	}

	public static void hide(NoticeView view) {
		view.setVisibility(GONE);
	}

	public static NoticeDismissListener getListener(NoticeView view) {
		return view.listener;
	}

	public static Activity getActivity(NoticeView view) {
		return view.activity;
	}
}
