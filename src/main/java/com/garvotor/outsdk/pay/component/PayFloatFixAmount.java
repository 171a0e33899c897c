/*
 * Shows the payment amount as a ticket-shaped strip: fixed-width left and right edge images around
 * a stretching middle that holds the HTML-styled amount. buildLayout creates the strip with a
 * placeholder of 200, and setAmount replaces that value afterwards.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

public class PayFloatFixAmount extends LinearLayout {

	/**
	 * %d receives whole yuan, and the three nested big tags enlarge the number by three steps
	 * relative to the surrounding text.
	 */
	private final String amountFormat = "支付金额&nbsp;&nbsp;<b><font color='#000000'>￥&nbsp;<big><big><big>%d</big></big></big></font>&nbsp;</b>元";
	private TextView amountView;
	private LoadResource resLoader;

	public PayFloatFixAmount(Context context) {
		super(context);
		resLoader = LoadResource.getInstance(context);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public final void buildLayout() {
		removeAllViews();

		LayoutParams ticketLPms = new LayoutParams(Utils.dip2px(getContext(), 12),
				Utils.dip2px(getContext(), 57));
		View ticketLeft = new View(getContext());
		ticketLeft.setLayoutParams(ticketLPms);
		resLoader.loadViewBackgroundDrawable(ticketLeft, "pay_float_tiket_left.png");
		addView(ticketLeft);

		// Zero width with weight 1 makes the middle take all the space left between the two 12dp
		// edges.
		LayoutParams centerLPms = new LayoutParams(0, Utils.dip2px(getContext(), 57), 1);
		amountView = new TextView(getContext());
		amountView.setLayoutParams(centerLPms);
		amountView.setGravity(Gravity.CENTER);
		amountView.setText(Html.fromHtml(String.format(amountFormat,
				200)));
		amountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Utils.parseSize(getContext(), 16.7f));
		amountView.setTextColor(0xFF666666);
		resLoader.loadRepeatBackgroundDrawable(amountView, "pay_float_tiket_middle.png",
				LayoutParams.MATCH_PARENT, Utils.dip2px(getContext(), 57));
		addView(amountView);

		LayoutParams tiketRightLPms = new LayoutParams(Utils.dip2px(getContext(), 12),
				Utils.dip2px(getContext(), 57));
		View tiketRight = new View(getContext());
		tiketRight.setLayoutParams(tiketRightLPms);
		resLoader.loadViewBackgroundDrawable(tiketRight, "pay_float_tiket_right.png");
		addView(tiketRight);
	}

	public void setAmount(long amount) {
		// The amount arrives in fen and is divided by 100 with integer division, so fractional
		// yuan are dropped: 199 shows as 1 and 250 as 2. buildLayout must have run first.
		amountView.setText(Html.fromHtml(String.format(amountFormat, amount / 100)));
	}
}
