/*
 * Builds a header row with a label on the left, a small icon on the right that reports taps to a
 * ViewActionListener as action 65281, and an exchange line below. buildLayout must run before
 * setExchangeTips or setSelectTips, because both write to the text views it creates. Each setter
 * builds its text from GarvoTorType fields and localized strings from OutRes.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.PayViewId;
import com.qihoo.gamecenter.sdk.plugin.GarvoTorType;
import com.qihoo.gamecenter.sdk.plugin.ViewActionListener;

public class PayUnfixHeader extends APayWidget implements View.OnClickListener {

	private TextView tipsView;
	private TextView exchangeView;
	private ViewActionListener listener;
	public static final int tipsId = PayViewId.PAY_UNFIX_HEADER_TIPS.ordinal();
	public static final int peifuId = PayViewId.PAY_UNFIX_HEADER_PEIFU.ordinal();
	public static final int exchangeId = PayViewId.PAY_UNFIX_HEADER_EXCHANGE.ordinal();

	public PayUnfixHeader(Context context) {
		super(context);
	}

	@Override
	public final void buildLayout(int stage) {
		// Removing old children lets a repeated call rebuild the header without duplicates.
		removeAllViews();
		RelativeLayout.LayoutParams tipsLp = new RelativeLayout.LayoutParams(-2, -2);
		tipsLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tipsLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The label ends to the left of the icon and shares its bottom edge, so the two line up.
		tipsLp.addRule(RelativeLayout.LEFT_OF, peifuId);
		tipsLp.addRule(RelativeLayout.ALIGN_BOTTOM, peifuId);
		tipsView = new TextView(getContext());
		tipsView.setId(tipsId);
		tipsView.setLayoutParams(tipsLp);
		tipsView.setTextColor(0xFF4B4B47);
		tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(getContext(), 13.3f));
		tipsView.setText("请选择金额：");
		addView(tipsView);

		RelativeLayout.LayoutParams peifuLp = new RelativeLayout.LayoutParams(
				Utils.dip2px(mContext, 17f),
				Utils.dip2px(mContext, 19f));
		peifuLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		peifuLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		peifuLp.rightMargin = Utils.dip2px(mContext, 10.0f);
		final ImageView pfView = new ImageView(getContext());
		pfView.setId(peifuId);
		pfView.setLayoutParams(peifuLp);
		loadResource.loadViewBackgroundDrawable(pfView, "qihoo_xianpei.png");
		pfView.setOnClickListener(this);
		addView(pfView);

		RelativeLayout.LayoutParams exchangeLp = new RelativeLayout.LayoutParams(-2, -2);
		exchangeLp.addRule(RelativeLayout.BELOW, tipsId);
		exchangeLp.addRule(RelativeLayout.BELOW, peifuId);
		exchangeLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		exchangeView = new TextView(getContext());
		exchangeView.setId(exchangeId);
		exchangeView.setLayoutParams(exchangeLp);
		exchangeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(getContext(), 13.3f));
		exchangeView.setTextColor(0xFFFF9600);
		exchangeView.setPadding(0, 10, 0, 0);
		addView(exchangeView);
	}

	public final void setListener(ViewActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (null != listener) {
			listener.onViewAction(65281, view);
		}
	}

	public void setExchangeTips(GarvoTorType payType, String currency, float currencyRate) {
		// createTime is divided by 100 with integer division and floored at 1: 250 gives 2, and 50
		// gives 1. The rate is currencyRate when it is positive, otherwise payType.rate; NaN also
		// falls back because the test is negated. A cash of 2 at rate 10 gives 20, and the product
		// is cut to a whole number.
		long cash = payType.createTime / 100L;
		cash = (cash <= 0) ? 1 : cash;
		long coin = (long) (cash * (!(currencyRate > 0.0f) ? payType.rate : currencyRate));
		String exchangeTips;
		// The code "360bi", in any letter case, selects the 360-coin wording; any other code
		// selects the renminbi wording.
		if ("360bi".equalsIgnoreCase(payType.bankCode)) {
			exchangeTips = new StringBuilder().append(cash).append(OutRes.getString(OutRes.string.exchange_from_360_coin)).append(coin).append(currency).toString();
		} else {
			exchangeTips = new StringBuilder().append(cash).append(OutRes.getString(OutRes.string.exchange_from_renminbi)).append(coin).append(currency).toString();
		}
		exchangeView.setText(exchangeTips);
	}

	public void setSelectTips(GarvoTorType payType) {
		String bankCode = payType.bankCode;
		// The five listed codes, compared without regard to case, use the recharge-amount string;
		// any other code, including null, uses the face-value string.
		String tips = "zfb".equalsIgnoreCase(bankCode) || "360bi".equalsIgnoreCase(bankCode)
				|| "MOBILE_PAYPALM".equalsIgnoreCase(bankCode)
				|| "MOBILE_UNPAY".equalsIgnoreCase(bankCode)
				|| "CREDIT_QUICKPAY".equalsIgnoreCase(bankCode)
				? OutRes.getString(OutRes.string.recharge_ammount)
						: OutRes.getString(OutRes.string.face_value);

		tipsView.setText(OutRes.getString(OutRes.string.please_select) + tips);
	}
}
