/*
 * Variant of the SMS-code panel that changes only how the message view and input row are built.
 * Everything else, including the countdown, tips, validation and the refresh button's click
 * handler, is inherited. Both overrides run from the base constructor, before this constructor's
 * body. They depend on the intent, resourceLoader and themeName that the base class has already
 * set, and on the inherited messageView, codeEdit, clearButton and refreshButton fields, which
 * they fill in. Both are final, so a further subclass cannot change them.
 */
package com.qihoo.gamecenter.sdk.plugin.accountBind.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.VerifyPayAddViewId;
import com.qihoo.gamecenter.sdk.plugin.ViewStateListener;
import com.qihoo.gamecenter.sdk.plugin.PopupCodeEditorActionListener;
import com.qihoo.gamecenter.sdk.plugin.PopupCodeFocusListener;
import com.qihoo.gamecenter.sdk.plugin.PopupClearButtonClickListener;
import com.qihoo.gamecenter.sdk.plugin.PopupCodeTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

public class VerifySMSCodeDialogPopup extends VerifySMSCodeDialogPayAdd {
	/**
	 * Adds no fields, so the overrides called during super() have no subclass state left unset.
	 */
	public VerifySMSCodeDialogPopup(Activity parent, String theme, Intent intent, ViewStateListener controller) {
		super(parent, theme, intent, controller);
	}
	
	@Override
	protected final TextView createMessageView(Context context) {
		// Clears the background and sets no gravity or text color, unlike the base message view.
		// It still uses the same MESSAGE_ID, which the input row below is anchored to.
		messageView = new CustomTextView(context);
		messageView.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		param.topMargin = ViewUtils.dip2px(context, 18.0f);
		param.bottomMargin = ViewUtils.dip2px(context, 18.0f);
		param.addRule(RelativeLayout.BELOW, VerifyPayAddViewId.VERIFY_SMS_CODE_TITLE_ID.ordinal());
		messageView.setLayoutParams(param);
		messageView.setId(VerifyPayAddViewId.VERIFY_SMS_CODE_MESSAGE_ID.ordinal());
		String message = intent.getStringExtra("check_message");
		// Without a unit argument, setTextSize takes the value as scaled pixels (sp), not the dip
		// the base version uses.
		messageView.setTextSize(16f);
		if (TextUtils.isEmpty(message)) {
			messageView.setText(StringResolver.getString(PluginString
					.verify_sms_code_message));
		} else {
			messageView.setText(message);
		}
		return messageView;
	}
	
	@Override
	protected final LinearLayout createInputRow(Context context) {
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ViewUtils.dip2px(context, 47.0f));
		contentParams.addRule(RelativeLayout.BELOW,
				VerifyPayAddViewId.VERIFY_SMS_CODE_MESSAGE_ID.ordinal());
		LinearLayout content = new LinearLayout(context);
		content.setLayoutParams(contentParams);
		content.setId(VerifyPayAddViewId.VERIFY_SMS_CODE_INPUT_ID.ordinal());
		content.setGravity(Gravity.CENTER_VERTICAL);
		content.setOrientation(LinearLayout.HORIZONTAL);

		// 中
		LinearLayout.LayoutParams inputParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		inputParam.weight = 1;
		inputParam.rightMargin = ViewUtils.dip2px(context, 6.0f);
		LinearLayout inputBox = new LinearLayout(context);
		inputBox.setLayoutParams(inputParam);

		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParam.weight = 1;
		LinearLayout.LayoutParams hitParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		inputBox.setOrientation(LinearLayout.HORIZONTAL);
		if (ViewUtils.isMdpi(context)) {
			resourceLoader.applyDrawable(inputBox, "Mdpi/input_box_.9.png", themeName);
		} else {
			resourceLoader.applyDrawable(inputBox, "input_box_.9.png", themeName);
		}
		inputBox.setPadding(ViewUtils.dip2px(context, 6.0f), 0,
				ViewUtils.dip2px(context, 6.0f), 0);
		inputBox.setGravity(Gravity.CENTER_VERTICAL);

		// 中-中
		codeEdit = new EditText(context);
		codeEdit.setTextColor(Color.BLACK);
		codeEdit.setSingleLine(true);
		codeEdit.setHint(StringResolver.getString(
				PluginString.verify_sms_code_hint));
		// Keeps the same 6-character cap, which the inherited submitCode relies on when it checks
		// the exact length.
		InputFilter[] filters = { new InputFilter.LengthFilter(6) };
		codeEdit.setFilters(filters);
		codeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
		codeEdit.setBackgroundColor(Color.TRANSPARENT);
		codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeEdit.setPadding(0, 0, 0, 0);
		codeEdit.setImeOptions(6);
		// These Popup listener variants take only this panel; the focus listener does not get the
		// context that the base version passes.
		codeEdit.setOnEditorActionListener(new PopupCodeEditorActionListener(this));
		codeEdit.setOnFocusChangeListener(new PopupCodeFocusListener(this));

		// 中-右
		clearButton = new ImageView(context);
		resourceLoader.applyDrawable(clearButton, "del.png", themeName);
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(new PopupClearButtonClickListener(this));
		codeEdit.addTextChangedListener(new PopupCodeTextWatcher(this));

		inputBox.addView(codeEdit, textParam);
		inputBox.addView(clearButton, new LinearLayout.LayoutParams(
				ViewUtils.dip2px(context, 20.0f),
				ViewUtils.dip2px(context, 20.0f)));
		content.addView(inputBox);

		// 右
		LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(
				ViewUtils.dip2px(context, 80.0f), LayoutParams.MATCH_PARENT);
		refreshButton = new Button(context);
		refreshButton.setLayoutParams(buttonLayoutParam);
		refreshButton.setGravity(Gravity.CENTER);
		refreshButton.setTextColor(Color.parseColor("#BBB7B3"));
		refreshButton.setText("重新获取");
		// Still uses the inherited clickListener, so the resend button is handled just as in the
		// base panel.
		refreshButton.setOnClickListener(clickListener);
		refreshButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
		refreshButton
				.setId(VerifyPayAddViewId.VERIFY_SMS_CODE_REFRESH_ID.ordinal());
		// Needs the disabled-state image because the inherited startCountdown disables this button
		// while counting down.
		resourceLoader.applyStateDrawable(refreshButton,
				"button_gray_normal.9.png",
				"button_gray_press.9.png",
				"button_gray_disable.9.png",
				themeName);
		content.addView(refreshButton);

		return content;
	}
}
