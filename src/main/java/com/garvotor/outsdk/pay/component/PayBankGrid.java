/*
 * A vertical LinearLayout that builds bank entries for a selector through the PayViewCallback
 * methods and shows an optional explanation text. findView turns a label and a position into an
 * icon-and-text cell, taking the bank code for that position from bankCodes. The setExplain
 * methods change explainView's visibility, text, colour and size. The other callback methods
 * return null or false.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.utils.LogUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.BankIconLoader;
import com.qihoo.gamecenter.sdk.plugin.PayViewCallback;

public class PayBankGrid extends LinearLayout implements PayViewCallback {

	/**
	 * Shared resource loader for this context; findView uses it to apply the cell background
	 * image.
	 */
	private LoadResource loadResource;

	private TextView explainView;

	/**
	 * Bank codes keyed by the same position index that findView receives.
	 */
	private SparseArray<String> bankCodes;

	public PayBankGrid(Context context) {
		super(context);
		loadResource = LoadResource.getInstance(context);
		setOrientation(VERTICAL);
	}

	@Override
	public final View getExtraView() {
		return null;
	}

	@Override
	public final Pair getPair() {
		return null;
	}

	@Override
	public final View findView(String label, int index) {
		// Builds a fresh cell on every call: background image, bank icon looked up from the code
		// at the given index, the label as single-line black text, and a 12 dip size scaled by
		// Utils.parseSize. If no code is stored for the index, SparseArray.get returns null and
		// that null is what the icon loader receives.
		PayImgTextView bkView = new PayImgTextView(getContext());
		bkView.buildLayout();
		loadResource.loadViewBackgroundDrawable(bkView, "bank_name_bg.9.png");
		bkView.setImageDrawable(BankIconLoader.getBankIconLegacy(getContext(),
				bankCodes.get(index)));
		LogUtil.d("BankGrid", label + "-" + bankCodes.get(index));
		bkView.setText(label);
		bkView.setSingleLine();
		bkView.setTextColor(0xff000000);
		bkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(getContext(), 12.0f));
		return bkView;
	}

	@Override
	public final boolean isViewValid(View v) {
		return false;
	}

	@Override
	public final boolean checkView(View v, String pair, int checkedId) {
		return false;
	}

	public void setExplain(CharSequence text) {
		// Null or empty text hides the view entirely (GONE, so it takes no space); any other text
		// shows it and replaces its contents.
		if (TextUtils.isEmpty(text)) {
			explainView.setVisibility(GONE);
		} else {
			explainView.setVisibility(VISIBLE);
			explainView.setText(text);
		}
	}

	public void setExplainTextColor(int color) {
		explainView.setTextColor(color);
	}

	public void setExplainTextSize(float size) {
		// Zero or negative sizes fall back to the 13.3 dip default, scaled by Utils.parseSize, so
		// -1 resets the size instead of setting a negative one.
		if (size <= 0) {
			size = Utils.parseSize(getContext(), 13.3f);
		}
		explainView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}

}
