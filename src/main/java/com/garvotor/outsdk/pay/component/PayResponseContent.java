/*
 * Shows a payment result: an HTML message and, for one message type, a full-width button beneath
 * it. buildLayout creates the message view and the button but adds only the message, and
 * setContent decides whether the button is attached. The button starts labelled for other payment
 * methods with a ResponseOkClickListener. setBackToGame relabels it and switches it to a
 * ResponseCloseClickListener. Listener classes obtain the context through getContextOf.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.ResponseOkClickListener;
import com.qihoo.gamecenter.sdk.plugin.ResponseCloseClickListener;
import com.qihoo.gamecenter.sdk.plugin.ViewActionListener;

public class PayResponseContent extends LinearLayout {

	private LoadResource resLoader;
	private TextView contentView;
	private Button otherPayButton;
	public ViewActionListener listener;

	public PayResponseContent(Context context) {
		super(context);

		resLoader = LoadResource.getInstance(context);
		setOrientation(LinearLayout.VERTICAL);
	}

	// Accessor used by the button listener classes
	public static Context getContextOf(PayResponseContent content) {
		return content.mContext;
	}

	public final void buildLayout() {
		removeAllViews();

		int outerSize = Utils.dip2px(getContext(), 12);

		LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		contentView = new TextView(getContext());
		contentView.setLayoutParams(contentParams);
		contentView.setGravity(Gravity.CENTER);
		contentView.setTextColor(0xFF666666);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Utils.parseSize(getContext(), 13.3f));
		addView(contentView);

		LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.dip2px(getContext(), 40));
		// Leaves a 24dp gap between the message and the button.
		buttonParams.topMargin = outerSize * 2;
		otherPayButton = new Button(getContext());
		otherPayButton.setLayoutParams(buttonParams);
		otherPayButton.setTextColor(new ColorStateList(new int[][] {
				{ android.R.attr.state_enabled }, { -android.R.attr.state_enabled } },
				new int[] { 0xFF666666, 0xFFF3F3F3 }));
		otherPayButton.setText("其他支付方式");
		resLoader.loadViewBackgroundDrawable(otherPayButton, "pay_float_other_pay_d.9.png",
				"pay_float_other_pay_p.9.png", "");
		otherPayButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Utils.parseSize(getContext(), 14f));
		// The button is built here but not added; setContent with type 1 attaches it.
		otherPayButton.setOnClickListener(new ResponseOkClickListener(this));
	}

	public final void setListener(ViewActionListener l) {
		listener = l;
	}

	/**
	 * Must follow buildLayout, and it works whether or not the button is currently shown.
	 */
	public void setBackToGame() {
		otherPayButton.setText("返回游戏");
		otherPayButton.setOnClickListener(new ResponseCloseClickListener(this));
	}

	/**
	 * Type 0 shows tips in black with the button hidden. Type 1 shows them in grey on the card
	 * background with the button visible. Any other type leaves the views unchanged, and tips is
	 * parsed as HTML in both handled cases.
	 */
	public void setContent(int type, String tips) {
		switch (type) {
		case 0:
			contentView.setTextColor(0xFF000000);
			contentView.setText(Html.fromHtml(tips));
			resLoader.loadViewBackgroundDrawable(contentView, "");
			otherPayButton.setVisibility(View.GONE);
			break;
		case 1:
			contentView.setTextColor(0xFF666666);
			contentView.setText(Html.fromHtml(tips));
			resLoader.loadViewBackgroundDrawable(contentView, "pay_float_card_bg.9.png");
			otherPayButton.setVisibility(View.VISIBLE);
			// Type 1 may be used only once per buildLayout, because adding the button again while
			// it already belongs to this layout throws IllegalStateException.
			addView(otherPayButton);
			break;

		default:
			break;
		}
	}
}
