/*
 * Builds a credit card entry form with four numeric text boxes (card number, linked phone, expiry,
 * check code) above a row of two images, and lets callers fill a box by its view id. buildLayout
 * creates three rows inside this widget and stores each box in inputViews under the same id it
 * carries as a view id. setValue then looks the box up by that id, so it works only for ids that
 * buildLayout has already registered.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.SparseArray;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.PayViewId;

import java.util.regex.Pattern;

public final class PayCreditCard extends APayWidget {
	/**
	 * These view ids are ordinals of PayViewId entries, and PayCreditCardInputor uses the same
	 * ordinals for its matching views.
	 */
	public static final int cardBoxId = PayViewId.PAY_CREDIT_CARD_BOX.ordinal();
	public static final int cardNumberId = PayViewId.PAY_CREDIT_CARD.ordinal();
	public static final int phoneId = PayViewId.PAY_CREDIT_PHONE.ordinal();
	public static final int verifyBoxId = PayViewId.PAY_CREDIT_VERIFY_BOX.ordinal();
	public static final int dateId = PayViewId.PAY_CREDIT_DATE.ordinal();
	public static final int verifyCodeId = PayViewId.PAY_CREDIT_VERIFY.ordinal();
	public static final int imgBoxId = PayViewId.PAY_CREDIT_IMG_BOX.ordinal();

	private static final Pattern phonePattern = Pattern
			.compile("^1[3|4|5|8][0-9]\\d{8}");

	public PayCreditCard(Context context) {
		super(context);
	}

	@Override
	public void buildLayout(int deviceType) {
		// The 5dp inner padding is applied to all four sides of every box.
		int pad = Utils.dip2px(getContext(), 5f);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.bottomMargin = Utils.dip2px(getContext(), 10);
		LinearLayout lay = new LinearLayout(getContext());
		// The row needs this id because the second row is placed with RelativeLayout.BELOW against
		// cardBoxId.
		lay.setId(cardBoxId);
		lay.setLayoutParams(rlp);
		// When deviceType is 65281, the card number and phone boxes are stacked, each at full
		// width. For any other value they sit side by side in one row.
		if (deviceType == 65281) {
			lay.setOrientation(LinearLayout.VERTICAL);
		} else {
			lay.setOrientation(LinearLayout.HORIZONTAL);
		}
		addView(lay);
		LinearLayout.LayoutParams lp = null;
		// When stacked, the card box gets a 10dp bottom margin to separate it from the phone box.
		// Side by side, a width of 0 with weight 1 gives each box half the row, and a 10dp right
		// margin keeps a gap between them.
		if (deviceType == 65281) {
			lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils
					.dip2px(getContext(), 40f));
			lp.bottomMargin = Utils.dip2px(getContext(), 10f);
		} else {
			lp = new LinearLayout.LayoutParams(0, Utils.dip2px(getContext(),
					40f), 1f);
			lp.rightMargin = Utils.dip2px(getContext(), 10f);
		}
		EditText et = new EditText(getContext());
		et.setId(cardNumberId);
		et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(
				getContext(), 13.3f));
		et.setLayoutParams(lp);
		et.setHint("信用卡卡号");
		et.setSingleLine();
		// setNextFocusDownId chains focus from card number to phone, then to expiry, then to check
		// code.
		et.setNextFocusDownId(PayCreditCard.phoneId);
		et.setHintTextColor(Color.LTGRAY);
		et.setBackgroundColor(Color.WHITE);
		et.setInputType(InputType.TYPE_CLASS_NUMBER);
		loadResource.loadViewBackgroundDrawable(et, "qihoo_textbox.9.png");
		et.setPadding(pad, pad, pad, pad);
		et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(19) });
		lay.addView(et);
		// The box is registered under its view id so setValue can find it; each later box is
		// registered the same way.
		inputViews.append(cardNumberId, et);
		// The phone box gets new params without a margin because it is the last box in its row or
		// stack.
		if (deviceType == 65281) {
			lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils
					.dip2px(getContext(), 40f));
		} else {
			lp = new LinearLayout.LayoutParams(0, Utils
					.dip2px(getContext(), 40f), 1f);
		}
		et = new EditText(getContext());
		et.setId(phoneId);
		et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(
				getContext(), 13.3f));
		et.setLayoutParams(lp);
		et.setHint("信用卡关联手机号");
		et.setSingleLine();
		et.setNextFocusDownId(PayCreditCard.dateId);
		et.setHintTextColor(Color.LTGRAY);
		et.setBackgroundColor(Color.WHITE);
		et.setInputType(InputType.TYPE_CLASS_NUMBER);
		loadResource.loadViewBackgroundDrawable(et, "qihoo_textbox.9.png");
		et.setPadding(pad, pad, pad, pad);
		et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
		lay.addView(et);
		inputViews.append(phoneId, et);
		// The second row is a fixed 40dp high and sits under the card row. Its two boxes always
		// share it side by side, whatever the deviceType.
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(
				getContext(), 40f));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.BELOW, cardBoxId);
		rlp.bottomMargin = Utils.dip2px(getContext(), 10);
		lay = new LinearLayout(getContext());
		lay.setId(verifyBoxId);
		lay.setLayoutParams(rlp);
		lay.setOrientation(LinearLayout.HORIZONTAL);
		addView(lay);
		lp = new LinearLayout.LayoutParams(0, Utils.dip2px(getContext(), 40f));
		lp.weight = 1f;
		lp.rightMargin = Utils.dip2px(getContext(), 10f);
		et = new EditText(getContext());
		et.setId(dateId);
		et.setLayoutParams(lp);
		et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(
				getContext(), 13.3f));
		et.setHint("卡有效期(月/年)");
		et.setSingleLine();
		et.setNextFocusDownId(PayCreditCard.verifyCodeId);
		et.setHintTextColor(Color.LTGRAY);
		et.setBackgroundColor(Color.WHITE);
		et.setInputType(InputType.TYPE_CLASS_NUMBER);
		loadResource.loadViewBackgroundDrawable(et, "qihoo_textbox.9.png");
		et.setPadding(pad, pad, pad, pad);
		// Expiry and check code are each limited to four characters.
		et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		lay.addView(et);
		inputViews.append(dateId, et);

		lp = new LinearLayout.LayoutParams(0, Utils.dip2px(getContext(), 40f));
		lp.weight = 1f;
		et = new EditText(getContext());
		et.setId(verifyCodeId);
		et.setLayoutParams(lp);
		et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(
				getContext(), 13.3f));
		et.setHint("卡校验码");
		et.setSingleLine();
		et.setNextFocusDownId(PayCreditCard.verifyBoxId);
		et.setHintTextColor(Color.LTGRAY);
		et.setBackgroundColor(Color.WHITE);
		et.setInputType(InputType.TYPE_CLASS_NUMBER);
		loadResource.loadViewBackgroundDrawable(et, "qihoo_textbox.9.png");
		et.setPadding(pad, pad, pad, pad);
		et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		lay.addView(et);
		inputViews.append(verifyCodeId, et);

		// The third row sits under verifyBoxId and holds two images of equal weight, so each takes
		// half the width, like the boxes above. FIT_START draws each image from the start of its
		// slot.
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.BELOW, verifyBoxId);
		lay = new LinearLayout(getContext());
		lay.setId(imgBoxId);
		lay.setLayoutParams(rlp);
		lay.setOrientation(LinearLayout.HORIZONTAL);
		addView(lay);
		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.weight = 1f;
		lp.rightMargin = Utils.dip2px(getContext(), 10f);
		ImageView iv = new ImageView(getContext());
		iv.setLayoutParams(lp);
		iv.setScaleType(ScaleType.FIT_START);
		iv.setImageDrawable(loadResource
				.getResourceDrawable_V2("credit_date.png"));
		lay.addView(iv);

		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.weight = 1f;
		iv = new ImageView(getContext());
		iv.setLayoutParams(lp);
		iv.setScaleType(ScaleType.FIT_START);
		iv.setImageDrawable(loadResource
				.getResourceDrawable_V2("credit_verify.png"));
		lay.addView(iv);
	}

	/**
	 * Maps a view id to its EditText; buildLayout fills it and setValue reads it.
	 */
	private SparseArray inputViews = new SparseArray();

	/**
	 * key must be one of the four box ids registered by buildLayout. For any other key, get
	 * returns null and the setText call throws NullPointerException.
	 */
	public void setValue(int key, String value) {
		EditText et = (EditText) inputViews.get(key);
		et.setText(value);
	}
}
