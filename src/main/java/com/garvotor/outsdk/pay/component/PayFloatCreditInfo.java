/*
 * Shows a one-line hint and, below it, a row with the linked credit card's bank chip and its last
 * digits. buildLayout creates the views and setBankInfo fills them from a BankCardInfo, so
 * buildLayout must be called first.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.BankIconLoader;
import com.qihoo.gamecenter.sdk.plugin.BankCardInfo;

public class PayFloatCreditInfo extends LinearLayout {

	private LoadResource resLoader;
	private PayImgTextView bankView;
	private TextView cardTailView;
	/**
	 * HTML template whose %s receives the card's tail digits, drawn in green after a non-breaking
	 * space. Html.fromHtml turns the filled template into styled text.
	 */
	private final String tailFormat = "尾号&nbsp;<font color='#85c44f'>%s</font>";

	public PayFloatCreditInfo(Context context) {
		super(context);
		resLoader = LoadResource.getInstance(context);
		setOrientation(LinearLayout.VERTICAL);
	}

	public final void buildLayout() {
		removeAllViews();

		LayoutParams tipsParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		tipsParams.bottomMargin = Utils.dip2px(getContext(), 10);
		TextView tips = new TextView(getContext());
		tips.setLayoutParams(tipsParams);
		tips.setText("·使用已关联信用卡进行支付");
		tips.setTextColor(0xFF666666);
		tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Utils.parseSize(getContext(), 13.3f));
		addView(tips);

		LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		LinearLayout container = new LinearLayout(getContext());
		container.setLayoutParams(containerParams);
		container.setGravity(Gravity.CENTER_VERTICAL);
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container);

		LayoutParams bankParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		bankParams.rightMargin = Utils.dip2px(getContext(), 5);
		bankView = new PayImgTextView(getContext());
		bankView.setLayoutParams(bankParams);
		// PayImgTextView forwards text color, size and single-line settings only after its own
		// buildLayout has created the inner views, so this call must come before those setters.
		bankView.buildLayout();
		bankView.setTextColor(0xFF000000);
		bankView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Utils.parseSize(getContext(), 13.3f));
		bankView.setSingleLine();
		resLoader.loadViewBackgroundDrawable(bankView, "pay_float_card_bg.9.png");
		container.addView(bankView);

		LayoutParams cardTailParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		cardTailView = new TextView(getContext());
		cardTailView.setLayoutParams(cardTailParams);
		cardTailView.setSingleLine();
		cardTailView.setGravity(Gravity.CENTER_VERTICAL);
		cardTailView.setTextColor(0xFF666666);
		cardTailView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Utils.parseSize(getContext(), 13.3f));
		container.addView(cardTailView);
	}

	public void setBankInfo(final BankCardInfo bankInfo) {
		// If the icon loader returns null, PayImgTextView leaves the icon and the text layout as
		// they were.
		bankView.setImageDrawable(BankIconLoader.getBankIconLegacy(getContext(), bankInfo.bankType));
		bankView.setText(bankInfo.bankName);
		// cardLastNo is inserted without escaping, so it is parsed as HTML together with the
		// template.
		cardTailView.setText(Html.fromHtml(String.format(tailFormat, bankInfo.cardLastNo)));
	}
}
