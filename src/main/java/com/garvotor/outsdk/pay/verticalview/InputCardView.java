/*
 * Collects a recharge card number and password in two labelled fields, checks them, and returns
 * each entry RSA-encrypted. validateCardNoAndPwd reports results through the PayTplView given to
 * setPayTplView, so that view must be set before validating. The card number is checked before the
 * password, so a call shows at most one bubble tip. The encryption getters read whatever text the
 * fields hold at the time of the call.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.InputCardViewBubbleTouchListener;
import com.qihoo.gamecenter.sdk.plugin.InputCardViewPasswordTouchListener;
import com.qihoo.gamecenter.sdk.plugin.InputCardViewEditorActionListener;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;
import com.garvotor.outsdk.rsa.RSA;

public class InputCardView extends LinearLayout {
	private EditText cardNumInput;

	private EditText passwordInput;

	private LinearLayout cardNumLayout;

	private LinearLayout passwordLayout;

	/**
	 * Shared RSA instance from RSA.getInstance, used by both encrypted getters.
	 */
	private RSA rsa = null;

	/**
	 * Set only through setPayTplView; every path of validateCardNoAndPwd calls into it, whether
	 * the check passes or fails.
	 */
	private PayTplView payTplView;

	private LoadResource resLoader;

	private Intent intent;

	public InputCardView(Activity activity, Intent intent) {
		super(activity);
		this.intent = intent;
		this.rsa = RSA.getInstance();

		resLoader = LoadResource.getInstance(activity);

		// 充值卡主布局
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);

		// 充值卡号
		LinearLayout.LayoutParams inputCardLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		inputCardLp.topMargin = Utils.dip2px(activity, 17);
		// This LayoutParams object is reused for the password row below, so a change here applies
		// to both rows; cardNumTipsLp and cardInputLp are shared in the same way.
		inputCardLp.gravity = Gravity.CENTER;
		cardNumLayout = new LinearLayout(activity);
		cardNumLayout.setLayoutParams(inputCardLp);
		addView(cardNumLayout);

		// 充值卡号Tips
		LinearLayout.LayoutParams cardNumTipsLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cardNumTipsLp.gravity = Gravity.CENTER;
		TextView cardNumTipsView = new TextView(activity);
		cardNumTipsView.setLayoutParams(cardNumTipsLp);
		cardNumTipsView.setText(OutRes.getString(string.card_num));
		cardNumTipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(activity, 13.3f));
		cardNumTipsView.setTextColor(0xff4b4b47);
		cardNumLayout.addView(cardNumTipsView);

		LinearLayout.LayoutParams cardInputLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				Utils.dip2px(activity, 40));
		cardInputLp.gravity = Gravity.CENTER;
		cardNumInput = new EditText(activity);
		cardNumInput.setLayoutParams(cardInputLp);
		resLoader.loadViewBackgroundDrawable(cardNumInput,
				"qihoo_textbox.9.png");
		cardNumInput
				.setHint(OutRes.getString(string.reinput_card_num));
		cardNumInput.setHintTextColor(Color.LTGRAY);
		cardNumInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(activity, 13.3f));
		// validateCardNoAndPwd checks only the length of this field, which must be 8 to 20
		// characters.
		cardNumInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardNumInput.setPadding(Utils.dip2px(activity, 7), 0, 0, 0);
		cardNumInput.setOnEditorActionListener(new InputCardViewEditorActionListener(
				this, (byte) 0));
		cardNumInput.setOnTouchListener(new InputCardViewBubbleTouchListener(
				this));

		cardNumLayout.addView(cardNumInput);

		// 充值卡密码
		passwordLayout = new LinearLayout(activity);
		passwordLayout.setLayoutParams(inputCardLp);
		addView(passwordLayout);

		// 充值卡密码Tips
		TextView passwordTipsView = new TextView(activity);
		passwordTipsView.setLayoutParams(cardNumTipsLp);
		passwordTipsView.setText(OutRes.getString(string.password));
		passwordTipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(activity, 13.3f));
		passwordTipsView.setTextColor(0xff4b4b47);
		passwordLayout.addView(passwordTipsView);

		passwordInput = new EditText(activity);
		passwordInput.setLayoutParams(cardInputLp);
		passwordInput
				.setHint(OutRes.getString(string.reinput_card_password));
		passwordInput.setHintTextColor(Color.LTGRAY);
		// Starts as a numeric password field; setPasswordNumeric can switch it to a text password.
		passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(activity, 13.3f));
		resLoader.loadViewBackgroundDrawable(passwordInput,
				"qihoo_textbox.9.png");
		passwordInput.setPadding(Utils.dip2px(activity, 7), 0, 0, 0);
		passwordInput.setOnEditorActionListener(new InputCardViewEditorActionListener(
				this, (byte) 0));
		passwordInput
				.setOnTouchListener(new InputCardViewPasswordTouchListener(this));

		passwordLayout.addView(passwordInput);
	}

	public static PayTplView getPayTplView(InputCardView inputCardView) {
		return inputCardView.payTplView;
	}

	public final void clearInputs() {
		cardNumInput.setText("");
		passwordInput.setText("");
	}

	/**
	 * true selects a numeric password input type and false selects a text password type; the field
	 * stays a password variant either way.
	 */
	public final void setPasswordNumeric(boolean type) {
		if (type) {
			passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			SdkLog.debug("InputCardView", "passwordInputChange = number");
		} else {
			passwordInput.setInputType(
					InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			SdkLog.debug("InputCardView", "passwordInputChange = text");
		}
	}

	/**
	 * Encrypts the current card number text with the shared RSA instance; an empty field is passed
	 * on rather than rejected, so run validateCardNoAndPwd first.
	 */
	public final String getEncryptedCardNum() {
		String str = this.cardNumInput.getText().toString();
		return this.rsa.getEncryptChars(str);
	}

	public final String getEncryptedPassword() {
		String str = this.passwordInput.getText().toString();
		return this.rsa.getEncryptChars(str);
	}

	/**
	 * Returns true only when the card number is 8 to 20 characters long and the password is 8 to
	 * 20 ASCII letters or digits, in which case it calls refreshBubbleView. Otherwise it shows a
	 * bubble on the first failing field and returns false.
	 */
	public final boolean validateCardNoAndPwd() {
		boolean flag = true;
		int cardNoLen = cardNumInput.getText().length();
		int cardPwd = passwordInput.getText().length();
		if ((cardNoLen >= 8) && (cardNoLen <= 20)) {
			if ((cardPwd >= 8) && (cardPwd <= 20)) {
				boolean pwdFlag = true;

				char[] pwdArr = passwordInput.getText().toString().toCharArray();

				// 密码只允许数字和字母
				for (char c : pwdArr) {
					// Any character outside 0-9, A-Z and a-z fails the check, so a 9-character
					// password such as "abcd-1234" has a valid length but still falls through to
					// the error tip below.
					if (((c < '0') || (c > '9')) && ((c < 'A') || (c > 'Z'))
							&& ((c < 'a') || (c > 'z'))) {
						pwdFlag = false;
						break;
					}
				}

				if (pwdFlag) {
					payTplView.refreshBubbleView();
					SdkLog.debug("InputCardView",
							"checkCardNoAndPwd() ---> hideBubbleView");
					return flag;
				}
			}

			// Reached for a bad password length or a bad character; an empty field gets the prompt
			// to enter a password, while any other failure gets the error text.
			if (cardPwd == 0) {
				payTplView.showBubbleTip(this.passwordInput,
						OutRes.getString(string.reinput_card_password));
			} else {
				payTplView.showBubbleTip(this.passwordInput,
						OutRes.getString(string.error_card_password));
			}
			flag = false;
		} else {
			// The card number failed the 8 to 20 length rule and the password is never examined,
			// so a 5-digit number with an empty password marks only the card field.
			if (cardNoLen == 0) {
				payTplView.showBubbleTip(this.cardNumInput,
						OutRes.getString(string.reinput_card_num));
			} else {
				payTplView.showBubbleTip(this.cardNumInput,
						OutRes.getString(string.error_card_num));
			}
			flag = false;
		}

		return flag;
	}

	public void setPayTplView(PayTplView payTplView2) {
		this.payTplView = payTplView2;
	}
}
