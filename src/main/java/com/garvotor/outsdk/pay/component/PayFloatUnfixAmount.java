/*
 * Lets the user type a payment amount. The widget has a label, a numeric editor with a clear icon
 * laid over its right end, a currency suffix, and a tips line below that shows either an exchange
 * preview or a message. The constructor builds all views at once, so the other methods can be
 * called right after construction. Typing, the done key and the clear icon are handled by separate
 * listener classes. Those classes reach this widget's editor, clear icon, pay info and
 * ViewActionListener through the static accessors.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.PayViewId;
import com.qihoo.gamecenter.sdk.plugin.GarvoTorType;
import com.qihoo.gamecenter.sdk.plugin.AmountEditorActionListener;
import com.qihoo.gamecenter.sdk.plugin.AmountTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.ClearAmountClickListener;
import com.qihoo.gamecenter.sdk.plugin.ViewActionListener;

public class PayFloatUnfixAmount extends PayWidget {

	// 输入金额输入框标签
	private static final int labelViewId = PayViewId.PAY_FLOAT_UNFIX_LABEL.ordinal();
	// 输入金额输入框
	private static final int editorViewId = PayViewId.PAY_FLOAT_UNFIX_EDITOR.ordinal();
	// 输入金额提示后缀
	private static final int suffixViewId = PayViewId.PAY_FLOAT_UNFIX_SUBFIX.ordinal();
	private static final int tipsViewId = PayViewId.PAY_FLOAT_UNFIX_TIPS.ordinal();
	private static final int cleanViewId = PayViewId.PAY_FLOAT_UNFIX_CLEAN.ordinal();

	/**
	 * Kept for the listener classes; setExchangeTips uses its own payInfo argument, not this
	 * field.
	 */
	private GarvoTorType payInfo;
	private EditText editor;
	private ImageView clearImg;
	private TextView tipsView;

	private ViewActionListener listener;

	public PayFloatUnfixAmount(Context context, GarvoTorType payInfo) {
		super(context);

		this.payInfo = payInfo;

		removeAllViews();

		int labelHeigh = Utils.dip2px(getContext(), 36);
		int outerPriddingSize = Utils.dip2px(getContext(), 10);
		int innerPriddingSize = Utils.dip2px(getContext(), 8);

		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				labelHeigh);
		labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		labelParams.bottomMargin = outerPriddingSize;
		labelParams.rightMargin = outerPriddingSize;
		TextView amountLabel = new TextView(getContext());
		amountLabel.setId(labelViewId);
		amountLabel.setLayoutParams(labelParams);
		amountLabel.setGravity(Gravity.CENTER);
		amountLabel.setTextColor(0xFF666666);
		amountLabel.setText("输入金额");
		amountLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Utils.parseSize(getContext(), 16.7f));
		addView(amountLabel);

		RelativeLayout.LayoutParams editorParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, labelHeigh);
		editorParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		editorParams.addRule(RelativeLayout.RIGHT_OF, labelViewId);
		editorParams.addRule(RelativeLayout.LEFT_OF, suffixViewId);
		editorParams.bottomMargin = outerPriddingSize;
		editorParams.rightMargin = outerPriddingSize;
		editor = new EditText(getContext());
		editor.setId(editorViewId);
		editor.setLayoutParams(editorParams);
		editor.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Utils.parseSize(getContext(), 13.3f));
		editor.setTextColor(new ColorStateList(new int[][] {
				{ android.R.attr.state_enabled }, { -android.R.attr.state_enabled } },
				new int[] { 0xFF000000, 0xFFCCCCCC }));
		editor.setHintTextColor(0xFFCCCCCC);
		editor.setHint("请输入支付金额");
		// Six characters at most, digits only, so the editor holds no sign or decimal point and
		// the largest entry is 999999.
		editor.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		editor.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editor.setOnEditorActionListener(new AmountEditorActionListener(this));
		editor.setInputType(InputType.TYPE_CLASS_NUMBER);
		resourceLoader.loadViewBackgroundDrawable(editor, "qihoo_textbox.9.png");
		editor.setPadding(innerPriddingSize, innerPriddingSize, innerPriddingSize, innerPriddingSize);
		editor.addTextChangedListener(new AmountTextWatcher(this));
		addView(editor);

		RelativeLayout.LayoutParams subfixViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				labelHeigh);
		subfixViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		subfixViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		subfixViewParams.bottomMargin = outerPriddingSize;
		TextView subfixTextView = new TextView(mContext);
		subfixTextView.setId(suffixViewId);
		subfixTextView.setLayoutParams(subfixViewParams);
		subfixTextView.setGravity(Gravity.CENTER);
		subfixTextView.setTextColor(0xFF666666);
		subfixTextView.setText("元");
		subfixTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Utils.parseSize(getContext(), 16.7f));
		addView(subfixTextView);

		RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, labelHeigh);
		tipsParams.addRule(RelativeLayout.BELOW, labelViewId);
		tipsParams.addRule(RelativeLayout.BELOW, editorViewId);
		tipsParams.addRule(RelativeLayout.BELOW, suffixViewId);
		tipsView = new TextView(getContext());
		tipsView.setId(tipsViewId);
		tipsView.setLayoutParams(tipsParams);
		tipsView.setTextColor(0xFF000000);
		tipsView.setGravity(Gravity.CENTER);
		tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Utils.parseSize(getContext(), 13.3f));
		resourceLoader.loadViewBackgroundDrawable(tipsView, "pay_float_card_bg.9.png");
		addView(tipsView);

		RelativeLayout.LayoutParams clearImgParams = new RelativeLayout.LayoutParams(Utils.dip2px(
				getContext(), 18), Utils.dip2px(getContext(), 18));
		clearImgParams.rightMargin = Utils.dip2px(getContext(), 8);
		clearImgParams.topMargin = Utils.dip2px(getContext(), 8);
		clearImgParams.leftMargin = Utils.dip2px(getContext(), 8);
		// The clear icon is anchored to the editor's right side and added after the editor, so it
		// is drawn on top of the text box. The 8dp margins inset it from the box edges.
		clearImgParams.addRule(RelativeLayout.LEFT_OF, suffixViewId);
		clearImgParams.addRule(RelativeLayout.ALIGN_RIGHT, editorViewId);
		clearImg = new ImageView(getContext());
		clearImg.setId(cleanViewId);
		clearImg.setLayoutParams(clearImgParams);
		clearImg.setOnClickListener(new ClearAmountClickListener(this));
		// Separate normal and pressed images give the icon touch feedback.
		resourceLoader.loadViewBackgroundDrawable(clearImg, "pay_float_input_clean.png",
				"pay_float_input_clean_pressed.png", "");
		addView(clearImg);
	}

	// Accessors used by the editor and clear-button listener classes
	public static ViewActionListener getListener(PayFloatUnfixAmount amount) {
		return amount.listener;
	}

	public static EditText getEditor(PayFloatUnfixAmount amount) {
		return amount.editor;
	}

	public static ImageView getClearImage(PayFloatUnfixAmount amount) {
		return amount.clearImg;
	}

	public static GarvoTorType getPayInfo(PayFloatUnfixAmount amount) {
		return amount.payInfo;
	}

	public final String getAmount() {
		// Returns the raw editor text, which may be empty; no parsing or trimming happens here.
		return editor.getText().toString();
	}

	public final void setListener(ViewActionListener listener) {
		this.listener = listener;
	}

	/**
	 * amount must be non-null and no longer than six characters. The length filter also trims text
	 * set here, while the cursor index comes from the untrimmed string. Placing the cursor at the
	 * end lets the user keep typing after the default.
	 */
	public void setDefaultAmount(String amount) {
		editor.setText(amount);
		editor.setSelection(amount.length());
	}

	/**
	 * The clear icon is hidden on both enabling and disabling, and focus is dropped either way.
	 */
	public void setEditorEnable(boolean enable) {
		editor.setEnabled(enable);
		editor.clearFocus();
		clearImg.setVisibility(View.GONE);
	}

	/**
	 * The editor text must parse as a long; an empty field makes Long.valueOf throw
	 * NumberFormatException. A positive rate argument wins over payInfo.rate, and the float
	 * product is cut to a whole number, so input 3 at rate 0.5 gives 1. Input 10 at rate 10 gives
	 * a tip ending in 100 followed by unit.
	 */
	public void setExchangeTips(GarvoTorType payInfo, String unit, float rate) {
		long inputValue = Long.valueOf(getAmount());
		long value = (long) (inputValue * (rate > 0 ? rate : payInfo.rate));
		// Resets the color to black because setTips may have left another color.
		tipsView.setTextColor(0xFF000000);
		String tips;
		// A bankCode of 360bi in any letter case selects the 360-coin wording; all other codes,
		// null included, get the renminbi wording.
		if ("360bi".equalsIgnoreCase(payInfo.bankCode)) {
			tips = inputValue + OutRes.getString(OutRes.string.exchange_from_360_coin) + value + unit;
		} else {
			tips = inputValue + OutRes.getString(OutRes.string.exchange_from_renminbi) + value + unit;
		}

		tipsView.setText(tips);
	}

	/**
	 * The color set here stays until setTips or setExchangeTips is called again.
	 */
	public void setTips(CharSequence tips, int color) {
		tipsView.setText(tips);
		tipsView.setTextColor(color);
	}
}
