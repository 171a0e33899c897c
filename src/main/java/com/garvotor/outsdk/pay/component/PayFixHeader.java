/*
 * Builds a payment header card: a large amount line with a close icon at its top right, and
 * product and user-name lines beneath it. buildLayout creates every child from scratch with
 * placeholder texts. setPayInfo then fills in real values, and clicks on the close icon go to the
 * listener given to setListener. The screenLayoutSize argument picks between two arrangements: for
 * 65282 the user name shares the product's row on the right, otherwise it gets its own row below
 * the product. buildLayout must run before setPayInfo, because the text views only exist after it.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.ViewActionListener;
import com.qihoo.gamecenter.sdk.plugin.PayViewId;

public class PayFixHeader extends APayWidget implements View.OnClickListener {

	/**
	 * Child ids come from the ordinal of each PayViewId constant, so sibling layout rules can
	 * point at views by id.
	 */
	private static final int amountViewId = PayViewId.PAY_FIX_HEADER_AMOUNT.ordinal();
	private static final int closeViewId = PayViewId.PAY_FIX_HEADER_PEIF.ordinal();
	private static final int productViewId = PayViewId.PAY_FIX_HEADER_PRODUCT.ordinal();
	private static final int usernameViewId = PayViewId.PAY_FIX_HEADER_USERNAME.ordinal();
	private TextView usernameView;
	private TextView productView;
	private TextView amountView;
	private ViewActionListener listener;

	public PayFixHeader(Context context) {
		super(context);
	}

	@Override
	public final void buildLayout(int screenLayoutSize) {
		// Clearing first makes buildLayout safe to repeat, for example with another
		// screenLayoutSize, but any text set by setPayInfo is replaced by the placeholders.
		removeAllViews();

		loadResource.loadViewBackgroundDrawable(this, "qihoo_zhifu_bg.9.png");

		int outerPriddingSize = Utils.dip2px(getContext(), 7);
		setPadding(outerPriddingSize, outerPriddingSize, outerPriddingSize, outerPriddingSize);

		RelativeLayout.LayoutParams usernameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// With 65282 the user name is placed below the amount and right of the product,
		// right-aligned on the product's row. RelativeLayout resolves these ids at layout time, so
		// it does not matter that the amount view is added later.
		if (screenLayoutSize == 65282) {
			usernameParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			usernameParams.addRule(RelativeLayout.BELOW, amountViewId);
			usernameParams.addRule(RelativeLayout.RIGHT_OF, productViewId);
		} else {
			usernameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			usernameParams.addRule(RelativeLayout.BELOW, productViewId);
			usernameParams.topMargin = outerPriddingSize;
			usernameParams.bottomMargin = outerPriddingSize;
		}
		usernameView = new TextView(getContext());
		usernameView.setId(usernameViewId);
		usernameView.setSingleLine();
		usernameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		usernameView.setLayoutParams(usernameParams);
		usernameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Utils.parseSize(getContext(), 14f));
		usernameView.setText("用户：应用内用户名称");
		usernameView.setTextColor(0xFF92861A);
		// In the side-by-side arrangement the name is capped at 12 ems so it cannot crowd the
		// product, and the middle ellipsis shortens anything longer.
		if (screenLayoutSize == 65282) {
			usernameView.setMaxEms(12);
		}
		addView(usernameView);

		RelativeLayout.LayoutParams productParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		productParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		productParams.addRule(RelativeLayout.BELOW, amountViewId);
		// The 30dp right margin keeps a gap between the product and the user name that shares its
		// row.
		if (screenLayoutSize == 65282) {
			productParams.rightMargin = Utils.dip2px(getContext(), 30);
		}
		productView = new TextView(getContext());
		productView.setId(productViewId);
		productView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Utils.parseSize(getContext(), 14f));
		productView.setLayoutParams(productParams);
		productView.setSingleLine();
		productView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		productView.setTextColor(0xFF92861A);
		productView.setText("商品：测试商品");
		addView(productView);
		
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(Utils.dip2px(mContext, 17), Utils.dip2px(mContext, 19));
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.rightMargin = Utils.dip2px(mContext, 5);
		ImageView closeImage = new ImageView(getContext());
		closeImage.setId(closeViewId);
		closeImage.setLayoutParams(closeParams);
		closeImage.setOnClickListener(this);
		loadResource.loadViewBackgroundDrawable(closeImage, "qihoo_xianpei.png");
		addView(closeImage);

		RelativeLayout.LayoutParams amountParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		amountParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		amountParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The amount's right edge is bound to the close icon, so the amount text stops at the
		// icon's left edge instead of running under it.
		amountParams.addRule(RelativeLayout.LEFT_OF, closeViewId);
		amountParams.bottomMargin = outerPriddingSize;
		amountView = new TextView(getContext());
		amountView.setId(amountViewId);
		amountView.setText("支付金额：1 元");
		amountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Utils.parseSize(getContext(), 16.7f));
		amountView.setLayoutParams(amountParams);
		amountView.setTextColor(0xFFEF420D);
		addView(amountView);
	}

	public final void setPayInfo(final long amount, String username, String product) {
		// The amount is in fen and is shown in yuan with any fractional part kept, so 199 shows
		// as 1.99 and 100 shows as 1.
		amountView.setText(String.format(OutRes.getString(OutRes.string.payment_amount_with_money), BigDecimal.valueOf(amount, 2).stripTrailingZeros().toPlainString()));
		// Each line comes from an OutRes format string with one placeholder, and username and
		// product are inserted as given, so a null one shows as the word null.
		usernameView.setText(String.format(OutRes.getString(OutRes.string.payment_user_name), username));
		productView.setText(String.format(OutRes.getString(OutRes.string.payment_product_name), product));
	}

	public final void setListener(final ViewActionListener l) {
		listener = l;
	}

	@Override
	public void onClick(View view) {
		// Clicks that arrive before setListener are dropped; otherwise the listener gets action
		// code 65281 together with the clicked view.
		if (null != listener) {
			listener.onViewAction(65281, view);
		}
	}
}
