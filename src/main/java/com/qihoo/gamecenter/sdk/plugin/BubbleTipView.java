/*
 * Builds a small tip bubble: a FrameLayout root wrapping one TextView with a fixed colour, 13.3
 * scaled text, centred single-line marquee ellipsizing and a nine-patch bubble background loaded
 * through the container's resources.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.pay.component.APayContainer;

public final class BubbleTipView {
	public TextView textView;
	public FrameLayout root;
	private int textColor;
	final APayContainer container;

	/**
	 * Reached only through the public three-argument constructor. payContainer must be non-null
	 * because its resource field is read to load the background.
	 */
	private BubbleTipView(APayContainer payContainer, Context context) {
		container = payContainer;

		textColor = 0xFF766F19;
		root = new FrameLayout(context);
		textView = new TextView(context);
		textView.setTextColor(textColor);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(context, 13.3F));
		textView.setGravity(Gravity.CENTER);
		textView.setSingleLine();
		textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		payContainer.resource.loadViewBackgroundDrawable(textView, "bubble_bg_h.9.png");
		textView.setPadding(Utils.dip2px(context, 4.0F), Utils.dip2px(context, 2.0F), Utils.dip2px(context, 4.0F), Utils.dip2px(context, 5.0F));
		// -2 is WRAP_CONTENT on both axes, so the root sizes itself to the text.
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(-2, -2);
		root.addView(textView, layoutparams);
	}

	/**
	 * The byte argument is ignored. It only gives this public constructor a signature different
	 * from the private one.
	 */
	public BubbleTipView(APayContainer container, Context context, byte byte0) {
		this(container, context);
	}
}
