/*
 * Builds the same four-box credit card form as PayCreditCard, adds focus and done-key hooks, and
 * checks the entered values. buildLayout clears this widget, recreates the rows and stores each
 * box in inputViews by its view id. setValue, getText2, clearInputs and validateInputs all read
 * that map, so they rely on buildLayout having run. When a box gains focus, onFocusChange passes
 * it to the ViewActionListener given through setListener. validateInputs checks the boxes in
 * screen order and reports only the first failure, as a pair of box and message.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.PayViewId;
import com.qihoo.gamecenter.sdk.plugin.CardInputorEditorListener;
import com.qihoo.gamecenter.sdk.plugin.ViewActionListener;

import java.util.Date;
import java.util.regex.Pattern;

public final class PayCreditCardInputor extends APayWidget implements
		View.OnFocusChangeListener {
	public static final int cardBoxId = PayViewId.PAY_CREDIT_CARD_BOX
			.ordinal();
	public static final int cardNumberId = PayViewId.PAY_CREDIT_CARD.ordinal();
	public static final int phoneId = PayViewId.PAY_CREDIT_PHONE.ordinal();
	public static final int verifyBoxId = PayViewId.PAY_CREDIT_VERIFY_BOX
			.ordinal();
	public static final int dateId = PayViewId.PAY_CREDIT_DATE.ordinal();
	public static final int verifyCodeId = PayViewId.PAY_CREDIT_VERIFY
			.ordinal();
	public static final int imgBoxId = PayViewId.PAY_CREDIT_IMG_BOX.ordinal();

	public PayCreditCardInputor(Context context) {
		super(context);
	}

	/**
	 * Returns the listener stored by setListener, or null when none has been set.
	 */
	public static ViewActionListener getListener(PayCreditCardInputor inputor) {
		return inputor.listener;
	}

	// Scrolls the view so that the bottom of its last child becomes visible
	public static void scrollToBottom(ScrollView view) {
		// bottom is the last child's bottom plus the bottom padding, and maxScrollY is the
		// furthest the view can scroll. For example, height 500, child bottom 800 and padding 20
		// give bottom 820 and maxScrollY 320.
		int height = view.getHeight();
		int childCount = view.getChildCount();
		int bottom;
		int maxScrollY;
		if (childCount > 0) {
			bottom = view.getChildAt(childCount - 1).getBottom()
					+ view.getPaddingBottom();
			maxScrollY = bottom - height;
		} else {
			bottom = height;
			maxScrollY = 0;
		}
		// Continuing the example, with scrollY 100 the visible bottom is 600, which is above 820,
		// so delta 220 scrolls to 320. If scrollY were 400, delta would be -80 and the view would
		// scroll back up to 320. With no children, bottom equals height, so any positive scrollY
		// is scrolled back to 0.
		int scrollY = view.getScrollY();
		int visibleBottom = height + scrollY;
		if (maxScrollY < scrollY || bottom > visibleBottom) {
			int delta = bottom - visibleBottom;
			if (view.isSmoothScrollingEnabled()) {
				view.smoothScrollBy(0, delta);
			} else {
				view.scrollBy(0, delta);
			}
		}
	}

	/**
	 * Sets every registered box to empty text; boxes not yet built are simply absent from the map.
	 */
	public void clearInputs() {
		if (inputViews != null) {
			for (int i = 0; i < inputViews.size(); i++) {
				((EditText) inputViews.valueAt(i)).setText("");
			}
		}
	}

	@Override
	public void buildLayout(int deviceType) {
		LinearLayout lay;RelativeLayout.LayoutParams rlp;LinearLayout.LayoutParams lp;EditText et;
		// Removing the old children first means a second call replaces the form instead of adding
		// a copy. The new boxes also replace the old ones in inputViews, because
		// SparseArray.append falls back to put for a key that is already present.
		this.removeAllViews();

		int pad = Utils.dip2px(getContext(), 5f);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.bottomMargin = Utils.dip2px(getContext(), 10);
		lay = new LinearLayout(getContext());
		lay.setId(cardBoxId);
		lay.setLayoutParams(rlp);
		// A deviceType of 65281 stacks the card and phone boxes at full width; any other value
		// splits one row between them.
		if (deviceType == 65281) {
			lay.setOrientation(LinearLayout.VERTICAL);
		} else {
			lay.setOrientation(LinearLayout.HORIZONTAL);
		}
		addView(lay);
		if (deviceType == 65281) {
			lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils
					.dip2px(getContext(), 40f));
			lp.bottomMargin = Utils.dip2px(getContext(), 10f);
		} else {
			lp = new LinearLayout.LayoutParams(0, Utils.dip2px(getContext(),
					40f), 1f);
			lp.rightMargin = Utils.dip2px(getContext(), 10f);
		}
		et = new EditText(getContext());
		et.setId(cardNumberId);
		et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(
				getContext(), 13.3f));
		et.setLayoutParams(lp);
		et.setHint("信用卡卡号");
		et.setSingleLine();
		et.setNextFocusDownId(PayCreditCardInputor.phoneId);
		et.setHintTextColor(Color.LTGRAY);
		et.setBackgroundColor(Color.WHITE);
		// Each box reports its focus changes to onFocusChange, which passes focus gains on to the
		// listener.
		et.setOnFocusChangeListener(this);
		et.setInputType(InputType.TYPE_CLASS_NUMBER);
		loadResource.loadViewBackgroundDrawable(et, "qihoo_textbox.9.png");
		et.setPadding(pad, pad, pad, pad);
		et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(19) });
		lay.addView(et);
		inputViews.append(cardNumberId, et);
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
		et.setNextFocusDownId(PayCreditCardInputor.dateId);
		et.setHintTextColor(Color.LTGRAY);
		et.setBackgroundColor(Color.WHITE);
		et.setOnFocusChangeListener(this);
		et.setInputType(InputType.TYPE_CLASS_NUMBER);
		loadResource.loadViewBackgroundDrawable(et, "qihoo_textbox.9.png");
		et.setPadding(pad, pad, pad, pad);
		et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
		lay.addView(et);
		inputViews.append(phoneId, et);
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
		// The hint shows the MMYY form, which validateInputs parses as a two-digit month followed
		// by a two-digit year.
		et.setHint("卡有效期(0218)");
		et.setSingleLine();
		et.setNextFocusDownId(PayCreditCardInputor.verifyCodeId);
		et.setHintTextColor(Color.LTGRAY);
		et.setBackgroundColor(Color.WHITE);
		et.setOnFocusChangeListener(this);
		et.setInputType(InputType.TYPE_CLASS_NUMBER);
		loadResource.loadViewBackgroundDrawable(et, "qihoo_textbox.9.png");
		et.setPadding(pad, pad, pad, pad);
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
		et.setHint("卡校验码(124)");
		et.setSingleLine();
		et.setNextFocusDownId(PayCreditCardInputor.verifyBoxId);
		et.setHintTextColor(Color.LTGRAY);
		et.setBackgroundColor(Color.WHITE);
		et.setOnFocusChangeListener(this);

		// The last box shows a done key, and CardInputorEditorListener handles it.
		et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		et.setOnEditorActionListener(new CardInputorEditorListener(this));

		et.setInputType(InputType.TYPE_CLASS_NUMBER);
		loadResource.loadViewBackgroundDrawable(et, "qihoo_textbox.9.png");
		et.setPadding(pad, pad, pad, pad);
		et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		lay.addView(et);
		inputViews.append(verifyCodeId, et);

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
	 * Receives focus events from onFocusChange. It stays null until setListener is called, and
	 * while it is null those events are dropped.
	 */
	private ViewActionListener listener;

	public void setListener(ViewActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns null when the widget is not visible, skipping every check, or when all boxes pass.
	 * Otherwise it returns the first failing box in the order card number, phone, expiry, check
	 * code, paired with its message. Each box is checked for emptiness before its format.
	 */
	public Pair validateInputs() {

		if (getVisibility() != View.VISIBLE) {
			return null;
		}
		String error;
		EditText et;String number;
		number = getText2( cardNumberId);
		if (TextUtils.isEmpty(number)) {
			et = (EditText) inputViews.get(cardNumberId);
			return new Pair(et, "卡号不能为空");
		}
		// The card number must pass isValidCardNumber, which needs 15 to 19 digits after trimming
		// and a valid Luhn checksum.
		if (!isValidCardNumber(number)) {
			et = (EditText) inputViews.get(cardNumberId);
			return new Pair(et, "请输入正确的信用卡号");
		}
		number = getText2( phoneId);
		if (TextUtils.isEmpty(number)) {
			et = (EditText) inputViews.get(phoneId);
			return new Pair(et, "预留手机号不能为空");
		}
		// Only the trimmed phone text is matched, so leading and trailing spaces are tolerated.
		if (!phonePattern.matcher(number.trim()).matches()) {
			et = (EditText) inputViews.get(phoneId);
			return new Pair(et, "请输入正确的手机号");
		}
		number = getText2( dateId);
		if (TextUtils.isEmpty(number)) {
			et = (EditText) inputViews.get(dateId);
			return new Pair(et, "信用卡有效期不能为空");
		}
		error = null;
		if (TextUtils.isEmpty(number))
			error = "请输入正确的日期";
		else {
			// The trimmed value must be exactly four characters; a three-digit entry gets the
			// length message.
			String number2 = number.trim();
			if (number2.length() != 4)
				error = "长度不合法";
			else {
				// Date.getYear counts years since 1900 and getMonth is zero based. Adding 100 to
				// the two-digit year below puts it on the same scale: "0527" gives expireMonth 5
				// and expireYear 127.
				Date date = new Date(System.currentTimeMillis());

				int nowYear = date.getYear();
				int nowMonth = date.getMonth();

				// Integer.valueOf throws NumberFormatException if either half holds a non-digit
				// character.
				int expireMonth = Integer.valueOf(number2.substring(0, 2));
				int expireYear = Integer.valueOf(
						number2.substring(2, number2.length())).intValue()
						+ 100;
				// The month must be 1 to 12. Earlier years always fail. In the current year, the
				// expiry month must be at least two past the zero-based nowMonth: with nowMonth 4,
				// month 5 fails (5 <= 5) and month 6 passes. Later years pass with any valid
				// month.
				if ((expireMonth <= 0) || (expireMonth > 12)) {
					error = "月份不合法";
				} else if (expireYear < nowYear)
					error = "到期年份不合法";
				else if ((expireYear == nowYear)
						&& (expireMonth <= nowMonth + 1))
					error = "到期时间不合法";
			}
		}
		if (!TextUtils.isEmpty(error))
			return new Pair(inputViews.get(dateId), error);
		number = getText2( verifyCodeId);
		if (TextUtils.isEmpty(number)) {
			et = (EditText) inputViews.get(verifyCodeId);
			return new Pair(et, "校验码不能为空");
		}
		error = null;
		// The check code passes with 3 or 4 characters, counted without trimming; the input filter
		// already caps it at 4.
		if ((TextUtils.isEmpty(number)) || (number.length() < 3)
				|| (number.length() > 4))
			error = "请输入正确的校验码";
		if (!TextUtils.isEmpty(error))
			return new Pair(inputViews.get(verifyCodeId), error);
		return null;
	}

	/**
	 * matches() requires the whole trimmed text to fit: 11 characters, starting with 1, then one
	 * character from the bracket class, then nine digits.
	 */
	private static final Pattern phonePattern = Pattern
			.compile("^1[3|4|5|8][0-9]\\d{8}");

	// Luhn checksum over a 15 to 19 digit card number
	private static boolean isValidCardNumber(String paramString) {
		boolean valid = true;
		if (TextUtils.isEmpty(paramString)) {
			valid = false;
			return valid;
		}
		// The length is checked on the trimmed text, and the loop below walks that same text from
		// right to left.
		String check = paramString.trim();
		if ((check.length() < 15) || (check.length() > 19)) {
			valid = false;
			return valid;
		}

		int sum = 0;
		char[] digits = check.toCharArray();

		// Digits at an odd distance from the right end are doubled, and 9 is taken off any result
		// of 10 or more; the other digits are added unchanged. For 4111111111111111, the leading 4
		// doubles to 8, seven 1s become 2 and eight stay 1, giving 30. That is a multiple of 10,
		// so the number passes.
		for (int i = digits.length - 1; i >= 0; i--) {
			// A non-digit stops the loop and the result stays false, whatever the sum.
			if ((digits[i] < '0') || (digits[i] > '9')) {
				valid = false;
				break;
			}
			int j = (digits[i] - 48) * (1 + (digits.length - 1 - i) % 2);

			if (j >= 10) {
				j -= 9;
			}
			sum += j;
		}
		if (sum % 10 != 0) {
			valid = false;
		}
		return valid;
	}

	/**
	 * Maps a view id to its EditText; buildLayout fills it and every accessor below reads it.
	 */
	private SparseArray inputViews = new SparseArray();

	/**
	 * key must be a registered box id; otherwise get returns null and setText throws
	 * NullPointerException.
	 */
	public void setValue(int key, String value) {
		((EditText) inputViews.get(key)).setText(value);
	}

	/**
	 * Has the same precondition as setValue and returns the raw, untrimmed text.
	 */
	public String getText2(int key) {
		EditText et = (EditText) inputViews.get(key);
		return et.getText().toString();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only focus gains on EditText views are passed on, as action code 65282 with the focused
		// box. Focus losses are ignored, and nothing happens when no listener is set.
		if (((v instanceof EditText)) && (hasFocus))
			if (this.listener != null)
				this.listener.onViewAction(65282, v);
	}
}
