/*
 * Builds a vertical payment panel from the launching intent: a framed header with the amount, a
 * close button, and the product and user names, then a mobile-card tips block and a denomination
 * row. Amounts are held in hundredths of a yuan. getSelectedValue and onBankChanged convert
 * between that scale and the whole-yuan text shown in the denomination box. onBankChanged decides
 * which card rows are visible and what value the box shows, and every write to that box in this
 * file goes through setSelectedValue. Click handling is delegated to separate listener objects
 * that are given this view, and the static accessors expose its callback fields.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.PayViewId;
import com.qihoo.gamecenter.sdk.plugin.GarvoTorType;
import com.qihoo.gamecenter.sdk.plugin.PayExplainCallback;
import com.qihoo.gamecenter.sdk.plugin.ViewActionListener;
import com.qihoo.gamecenter.sdk.plugin.FixedPayButtonClickListener;
import com.qihoo.gamecenter.sdk.plugin.FixedPayClickListener;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;
import com.qihoo.gamecenter.sdk.plugin.PaySharedPrefs;

public class FixedPayView extends LinearLayout {

	/**
	 * Action callback that stays null until setPayCallback stores one; it is read back through the
	 * static getPayCallback.
	 */
	private ViewActionListener payCallback;

	private Activity activity;

	private Intent intent;

	private LoadResource resLoader;

	/**
	 * Order amount in hundredths of a yuan, parsed once from the "amount" extra, formatted with
	 * scale 2 for display and returned unchanged by getAmount.
	 */
	private long amount;

	/**
	 * Denomination box whose text is a whole-yuan number followed by the yuan suffix;
	 * getSelectedValue parses it back into hundredths.
	 */
	private TextView selectedValueView;

	private LinearLayout denominationLayout;

	/**
	 * Holds the mobile-card tips; it is created GONE and shown only when onBankChanged sees one of
	 * the two card bank codes.
	 */
	private LinearLayout cardTipsLayout;
	private PayExplainCallback payTplOperationChanges = null;

	public FixedPayView(Activity activity, Intent intent) {
		// Delegates to the private constructor so the LinearLayout super constructor runs first,
		// which also sets the inherited mContext to this activity that the dip2px calls below rely
		// on.
		this(activity);

		this.activity = activity;

		this.intent = intent;

		resLoader = LoadResource.getInstance(this.activity);

		amount = Utils.toLong(this.intent.getStringExtra("amount")); // 支付金额

		String productName = this.intent.getStringExtra("product_name"); // 商品名称

		String app_user_name = this.intent.getStringExtra("app_user_name"); // 用户名称

		setLayoutParams(new LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		setOrientation(LinearLayout.VERTICAL);

		// 总边框
		LinearLayout.LayoutParams framePanLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		framePanLp.setMargins(0, Utils.dip2px(mContext, 10), 0, 0);
		LinearLayout framePanLayout = new LinearLayout(this.activity);
		framePanLayout.setLayoutParams(framePanLp);
		resLoader.loadViewBackgroundDrawable(framePanLayout, "qihoo_zhifu_bg.9.png");
		framePanLayout.setOrientation(LinearLayout.VERTICAL);
		// The frame is the first child, so the header and product rows always sit above the card
		// tips and denomination rows added to this view later.
		addView(framePanLayout);

		// 标题边框
		RelativeLayout.LayoutParams panLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		panLp.setMargins(Utils.dip2px(mContext, 7), Utils.dip2px(mContext, 10),
				Utils.dip2px(mContext, 7), Utils.dip2px(mContext, 10));
		RelativeLayout panLayout = new RelativeLayout(this.activity);
		panLayout.setLayoutParams(panLp);
		framePanLayout.addView(panLayout);

		// 充值金额
		RelativeLayout.LayoutParams amountTextLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		amountTextLp.leftMargin = Utils.dip2px(mContext, 7);
		amountTextLp.topMargin = Utils.dip2px(mContext, 7);
		TextView amountText = new TextView(this.activity);
		amountText.setLayoutParams(amountTextLp);
		// Shown in yuan with any fraction kept: an amount of 1050 fen is shown as 10.5.
		amountText.setText(String.format(OutRes
				.getString(string.payment_amount_with_money),
				BigDecimal.valueOf(amount, 2).stripTrailingZeros().toPlainString()));
		amountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 16.7f));
		amountText.setTextColor(0xffef420d);
		panLayout.addView(amountText);

		// 右上角按钮
		RelativeLayout.LayoutParams closeBtnLp = new RelativeLayout.LayoutParams(
				Utils.dip2px(mContext, 17), Utils.dip2px(mContext, 19));
		closeBtnLp.rightMargin = Utils.dip2px(mContext, 12);
		closeBtnLp.topMargin = Utils.dip2px(mContext, 7);
		// Pins the close button to the right edge of the header while the amount text stays at the
		// left, with both placed 7dp from the top.
		closeBtnLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageButton closeBtn = new ImageButton(this.activity);
		closeBtn.setLayoutParams(closeBtnLp);
		resLoader.loadViewBackgroundDrawable(closeBtn, "qihoo_xianpei.png");

		closeBtn.setOnClickListener(new FixedPayButtonClickListener(this,
				closeBtn));

		panLayout.addView(closeBtn);

		// 充值商品名称，付款人名称
		LinearLayout.LayoutParams productLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		productLp.setMargins(Utils.dip2px(mContext, 7),
				Utils.dip2px(mContext, 7), Utils.dip2px(mContext, 7),
				Utils.dip2px(mContext, 7));
		LinearLayout productLayout = new LinearLayout(this.activity);
		productLayout.setLayoutParams(productLp);
		productLayout.setOrientation(LinearLayout.VERTICAL);
		framePanLayout.addView(productLayout);

		// 显示商品名称
		LinearLayout.LayoutParams productTextLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		productTextLp.bottomMargin = Utils.dip2px(mContext, 7);
		TextView productNameText = new TextView(this.activity);
		productNameText.setLayoutParams(productTextLp);
		productNameText.setText(String.format(
				OutRes.getString(string.payment_product_name), productName));
		productNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 14));
		productNameText.setTextColor(0xff92861a);
		productLayout.addView(productNameText);

		// 显示用户名称
		LinearLayout.LayoutParams userTextLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		userTextLp.bottomMargin = Utils.dip2px(mContext, 16);
		TextView userNameText = new TextView(this.activity);
		userNameText.setLayoutParams(userTextLp);
		userNameText.setText(String.format(
				OutRes.getString(string.payment_user_name), app_user_name));
		userNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 14));
		userNameText.setTextColor(0xff92861a);
		productLayout.addView(userNameText);

		// 手机卡类
		LinearLayout.LayoutParams cardTipsLayoutLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cardTipsLayoutLp.setMargins(0, Utils.dip2px(activity, 10), 0,
				Utils.dip2px(activity, 10));
		cardTipsLayout = new LinearLayout(this.activity);
		cardTipsLayout.setLayoutParams(cardTipsLayoutLp);
		cardTipsLayout.setOrientation(LinearLayout.VERTICAL);
		// Starts hidden, whereas the denomination row added below starts visible and stays so
		// until onBankChanged hides it for a non-card bank.
		cardTipsLayout.setVisibility(View.GONE);
		addView(cardTipsLayout);

		TextView text = new TextView(this.activity);
		LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		text.setLayoutParams(textLp);
		// The tips text gets a fixed id equal to the ordinal of PAY_TIPS_ID, so reordering that
		// enum changes the id the view can be looked up by.
		text.setId(PayViewId.PAY_TIPS_ID.ordinal());
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 12));
		text.setTextColor(0xff4b4b47);
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setLineSpacing((float) Utils.dip2px(activity, 5), 1f);
		text.setText(OutRes.getString(string.pay_mobile_card_tips));
		cardTipsLayout.addView(text);

		// 通用面额提示与选择
		LinearLayout.LayoutParams denominationLpLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				Utils.dip2px(activity, 40));
		denominationLayout = new LinearLayout(this.activity);
		denominationLayout.setLayoutParams(denominationLpLp);
		denominationLayout.setOrientation(LinearLayout.HORIZONTAL);
		denominationLayout.setGravity(Gravity.CENTER);
		addView(denominationLayout);

		TextView denominationTipsText = new TextView(this.activity);
		denominationTipsText.setText(OutRes.getString(string.denomination_tip));
		denominationTipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.3f));
		denominationTipsText.setTextColor(0xff4b4b47);
		denominationLayout.addView(denominationTipsText);

		selectedValueView = new TextView(this.activity);

		// Zero width with weight 1 makes the box take all the horizontal space left after the tip
		// label in the 40dp-high row.
		LinearLayout.LayoutParams selectedValueViewLP = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.FILL_PARENT, 1f);
		selectedValueView.setLayoutParams(selectedValueViewLP);
		selectedValueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.3f));
		selectedValueView.setTextColor(0xff4b4b47);
		resLoader.loadViewBackgroundDrawable(selectedValueView,
				"dropdown_normal.9.png", "dropdown_pressed.9.png",
				"dropdown_normal.9.png");
		selectedValueView.setPadding(Utils.dip2px(this.activity, 7), 0, 0, 0);
		selectedValueView.setGravity(Gravity.CENTER_VERTICAL);

		selectedValueView.setOnClickListener(new FixedPayClickListener(this));

		denominationLayout.addView(selectedValueView);
	}

	private FixedPayView(Context context) {
		super(context);
	}

	/**
	 * Static accessors return the given view's callback fields; each is null until its matching
	 * setter has stored a value.
	 */
	public static ViewActionListener getPayCallback(FixedPayView fixedPayView) {
		return fixedPayView.payCallback;
	}

	public static PayExplainCallback getPayTplOperationChanges(
			FixedPayView fixedPayView) {
		return fixedPayView.payTplOperationChanges;
	}

	/**
	 * Converts the box text back to hundredths of a yuan: Utils.toLong parses the text and the
	 * result is multiplied by 100, so if it reads 50 the method returns 5000, the same scale as
	 * getAmount. Empty text gives 0, and any exception thrown while reading or parsing is caught
	 * and also yields 0.
	 */
	public final long getSelectedValue() {
		long val = 0;
		try {
			String str = String.valueOf(this.selectedValueView.getText());
			if (!TextUtils.isEmpty(str)) {
				val = Long.valueOf(Utils.toLong(str) * 100);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		SdkLog.debug("FixedPayView",
				new StringBuilder().append("getSelectedValue =").append(val)
						.toString());
		return val;
	}

	/**
	 * Chooses what the denomination box shows for the selected payment type. For the two card bank
	 * codes, matched case-insensitively, it restores the last saved amount when that amount was
	 * saved for the same bank code, and otherwise uses the bank's pay type code; then both card
	 * rows are shown. Any other bank sets the box to 0 and hides both rows.
	 */
	public final void onBankChanged(GarvoTorType qiHooBank) {
		String bankCode = qiHooBank.bankCode;
		SdkLog.debug("FixedPayView", "bank code = " + bankCode);

		if (("MOBILE_CARD".equalsIgnoreCase(bankCode))
				|| ("QIHUCARD".equalsIgnoreCase(bankCode))) {
			String payType = PaySharedPrefs.getPaySuccessStatus(mContext);
			// Saved money is in hundredths, so integer division drops the fraction: a saved 1050
			// becomes 10 and the box shows 10 followed by the yuan suffix.
			long payAmount = PaySharedPrefs.getPayMoney(mContext) / 100;
			SdkLog.debug("FixedPayView", ">>savedPayType = " + payType
					+ ", savedPayAmount=" + payAmount + ", getCardMoney="
					+ qiHooBank.getPayTypeCode());
			// A saved amount is reused only when it is positive and was stored for this same bank
			// code, so switching from one card type to the other falls back to the bank's pay type
			// code.
			if ((payAmount > 0) && (bankCode.equalsIgnoreCase(payType)))
				setSelectedValue(String.valueOf(payAmount));
			else {
				setSelectedValue(qiHooBank.getPayTypeCode());
			}
			cardTipsLayout.setVisibility(View.VISIBLE);
			this.denominationLayout.setVisibility(View.VISIBLE);
		} else {
			// Overwrites any earlier card denomination so the hidden box no longer carries it.
			setSelectedValue("0");
			cardTipsLayout.setVisibility(View.GONE);
			this.denominationLayout.setVisibility(View.GONE);
		}
	}

	public final void setPayCallback(ViewActionListener paramPayCallback) {
		this.payCallback = paramPayCallback;
	}

	public final long getAmount() {
		return amount;
	}

	/**
	 * A null argument is ignored, so once a callback is set it cannot be cleared through this
	 * method.
	 */
	public void setPayTplOperationChanges(PayExplainCallback changes) {
		if (changes != null) {
			payTplOperationChanges = changes;
		}
	}

	/**
	 * Null or empty input leaves the current text untouched, as does a call made before the box
	 * exists. The yuan suffix is appended only when the text lacks it, so "10" gets the suffix
	 * once, and passing that result back in stores it unchanged.
	 */
	public void setSelectedValue(String selectedValue) {
		if ((selectedValue != null) && (selectedValueView != null)
				&& (!TextUtils.isEmpty(selectedValue))) {
			if (selectedValue.indexOf(OutRes.getString(string.yuan)) == -1) {
				selectedValue = new StringBuilder().append(selectedValue)
						.append(OutRes.getString(string.yuan)).toString();
			}
			selectedValueView.setText(selectedValue);
		}
	}
}
