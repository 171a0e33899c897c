/*
 * A code-entry panel for phone binding that lets the user type a six-digit SMS code, validates it
 * locally and hands control to a ViewStateListener by calling changeTo with a numeric state. It
 * also runs a per-second resend countdown on the refresh button and shows a single reusable error
 * tip above the input row. Listener and task classes reach the private state through the static
 * accessors, passing the dialog instance. setVerifyProgress must be called before any path that
 * uses the progress view, because only hide() checks it for null. Every view is built in code, and
 * the RelativeLayout rules link the rows through VerifyDialogViewId ordinals.
 */
package com.qihoo.gamecenter.sdk.plugin.accountBind.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.ClearClickListener2;
import com.qihoo.gamecenter.sdk.plugin.CountdownTask2;
import com.qihoo.gamecenter.sdk.plugin.DialogClickListener;
import com.qihoo.gamecenter.sdk.plugin.InputEditorActionListener;
import com.qihoo.gamecenter.sdk.plugin.InputFocusListener;
import com.qihoo.gamecenter.sdk.plugin.InputTextWatcher2;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.ProgressDismissTask;
import com.qihoo.gamecenter.sdk.plugin.ProgressTimeoutTask;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.TipShowTask;
import com.qihoo.gamecenter.sdk.plugin.VerifyDialogViewId;
import com.qihoo.gamecenter.sdk.plugin.VerifyPhoneTask;
import com.qihoo.gamecenter.sdk.plugin.ViewStateListener;
import com.qihoo.gamecenter.sdk.plugin.AppLog;
import com.qihoo.gamecenter.sdk.plugin.PrefsStore;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

import java.util.Map;

/**
 * A RelativeLayout rather than a Dialog, so the host shows and hides it through setVisibility in
 * show() and hide().
 */
public class VerifySMSCodeDialog extends RelativeLayout {

	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that builds the
	 * view; the countdown callbacks run on that thread.
	 */
	private Handler handler = new Handler();

	private ImageView backButton;
	private Button refreshButton;
	private Button actionButton;

	private String phoneNumber;
	private String localPhoneNumber;

	private String smsCode;
	private EditText codeInput;

	/**
	 * Remaining seconds of the resend countdown; updateCountdown prints the current value and then
	 * decrements it.
	 */
	private int countdown = 120;
	/**
	 * refreshing is true while a countdown chain is pending, and show() checks it so that it does
	 * not start a second chain; submitting is only read, through isSubmitting.
	 */
	private boolean submitting = false, refreshing = false;

	private Activity activity;
	private String skinKey;
	private Intent intent;

	private ImageView clearButton;

	private View tipLayout;

	/**
	 * Supplied later through setVerifyProgress and dereferenced without a null check everywhere
	 * except hide().
	 */
	private VerifyProgress progress;

	private ResourceLoader resourceLoader;
	private RelativeLayout container;

	/**
	 * One listener instance is shared by the refresh, action and back buttons, so it must tell
	 * them apart by the view it receives.
	 */
	private OnClickListener clickListener = new DialogClickListener(this);

	private ViewStateListener controller;
	/**
	 * Builds the whole view tree at once; the rows stack title, message, input row and action row
	 * through BELOW rules on enum-ordinal ids, so each id must be set before a later row refers to
	 * it.
	 */
	public VerifySMSCodeDialog(Activity activity,String skinKey, Intent intent,ViewStateListener controller) {
		super(activity);
		this.activity = activity;
		this.skinKey = skinKey;
		this.intent = intent;
		this.controller = controller;

		resourceLoader = ResourceLoader.getInstance(activity);

		// The skin key selects which asset variant ResourceLoader returns, here and for every
		// other drawable in this view.
		setBackgroundDrawable(resourceLoader.getDrawable("login_bg.9.png", skinKey));
		LayoutParams layoutParams = new LayoutParams(ViewUtils.dipToPx(activity,320), LayoutParams.WRAP_CONTENT);
		setLayoutParams(layoutParams);
		setGravity(Gravity.CENTER);

		Activity context = this.activity;

		int padding = ViewUtils.dipToPx(context,16);
		LayoutParams containerParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		containerParams.setMargins(padding, padding, padding, padding);

		container = new RelativeLayout(context);
		container.setLayoutParams(containerParams);
		addView(container);

		TextView title = new TextView(context);
		LayoutParams titleLayoutParams = new LayoutParams(
				ViewUtils.dipToPx(context,81), ViewUtils.dipToPx(context,14));
		// -1 is RelativeLayout.TRUE, which turns the CENTER_HORIZONTAL verb on.
		titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		titleLayoutParams.topMargin = ViewUtils.dipToPx(context,8);
		title.setLayoutParams(titleLayoutParams);
		title.setId(VerifyDialogViewId.VERIFY_SMS_CODE_TITLE_ID.ordinal());
		title.setGravity(Gravity.CENTER);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title.setTextColor(Color.parseColor("#FF7F16"));
		title.getPaint().setFakeBoldText(true);

		// The title is shown by the image applied below, and the blank text only gives the
		// TextView content within its fixed 81x14 dip size.
		title.setText("     ");

		resourceLoader.applyDrawable(title, "check_phone_title.png", skinKey);
		container.addView(title);

		TextView message = new TextView(context);
		LayoutParams messageLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		messageLayoutParams.topMargin = ViewUtils.dipToPx(context,18);
		messageLayoutParams.bottomMargin = ViewUtils.dipToPx(context,18);
		messageLayoutParams.addRule(RelativeLayout.BELOW,
				VerifyDialogViewId.VERIFY_SMS_CODE_TITLE_ID.ordinal());
		message.setLayoutParams(messageLayoutParams);
		message.setId(VerifyDialogViewId.VERIFY_SMS_CODE_MESSAGE_ID.ordinal());
		message.setGravity(Gravity.CENTER_VERTICAL);
		// A non-empty "check_message" extra from the launching intent replaces the default
		// message; null and "" both fall back to the default.
		String mes = intent.getStringExtra("check_message");
		message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		if (TextUtils.isEmpty(mes)) {
			message.setText(StringResolver.getString(PluginString.verify_sms_code_message));
		} else {
			message.setText(mes);
		}

		message.setTextColor(Color.BLACK);
		container.addView(message);

		LayoutParams inputRowLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, ViewUtils.dipToPx(context,47));
		inputRowLayoutParams.addRule(RelativeLayout.BELOW,
				VerifyDialogViewId.VERIFY_SMS_CODE_MESSAGE_ID.ordinal());

		LinearLayout inputRow = new LinearLayout(context);
		inputRow.setLayoutParams(inputRowLayoutParams);
		inputRow.setId(VerifyDialogViewId.VERIFY_SMS_CODE_INPUT_ID.ordinal());
		inputRow.setGravity(Gravity.CENTER_VERTICAL);
		inputRow.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		itemLayoutParams.rightMargin = ViewUtils.dipToPx(context,6);

		LinearLayout innerContainer = new LinearLayout(context);
		innerContainer.setLayoutParams(itemLayoutParams);

		LinearLayout.LayoutParams innerPasswordParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		LinearLayout.LayoutParams innerSmsCodeParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		innerContainer.setOrientation(LinearLayout.HORIZONTAL);
		// Medium-density screens get a separate input-box asset from the Mdpi folder.
		if (ViewUtils.isMdpi(context)) {
			resourceLoader.applyDrawable(innerContainer, "Mdpi/input_box_.9.png", skinKey);
		} else {
			resourceLoader.applyDrawable(innerContainer, "input_box_.9.png", skinKey);
		}
		innerContainer.setPadding(ViewUtils.dipToPx(context,6), 0, ViewUtils.dipToPx(context,6),
				0);
		innerContainer.setGravity(Gravity.CENTER_VERTICAL);

		TextView smsCodeLabel = new TextView(context);
		smsCodeLabel.setTextColor(Color.BLACK);
		smsCodeLabel.setText(StringResolver.getString(PluginString.sms_code));
		smsCodeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

		innerContainer.addView(smsCodeLabel, innerSmsCodeParams);

		codeInput = new EditText(context);
		codeInput.setTextColor(Color.BLACK);
		codeInput.setSingleLine(true);
		codeInput.setHint(StringResolver.getString(PluginString.verify_sms_code_hint));
		// The six-character cap means verifySmsCode's length check can only reject codes shorter
		// than six.
		codeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		codeInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		codeInput.setBackgroundColor(Color.TRANSPARENT);
		// The number class limits the keyboard, but verifySmsCode still checks for digits because
		// this type does not restrict every way text can arrive.
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeInput.setPadding(0, 0, 0, 0);

		codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		codeInput.setOnEditorActionListener(new InputEditorActionListener(this));
		codeInput.setOnFocusChangeListener(new InputFocusListener(this,context));

		clearButton = new ImageView(context);
		resourceLoader.applyDrawable(clearButton, "del.png", skinKey);
		// Starts hidden; InputTextWatcher2 is attached to the field and ClearClickListener2 to
		// this button.
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(new ClearClickListener2(this));
		codeInput.addTextChangedListener(new InputTextWatcher2(this));

		innerContainer.addView(codeInput, innerPasswordParams);

		LinearLayout.LayoutParams closeBtnLayout = new LinearLayout.LayoutParams(
				ViewUtils.dipToPx(context,20), ViewUtils.dipToPx(context,20));
		innerContainer.addView(clearButton, closeBtnLayout);

		inputRow.addView(innerContainer);

		LinearLayout.LayoutParams refreshParams = new LinearLayout.LayoutParams(
				ViewUtils.dipToPx(context,80), LayoutParams.MATCH_PARENT);
		refreshButton = new Button(context);
		refreshButton.setLayoutParams(refreshParams);
		refreshButton.setGravity(Gravity.CENTER);
		refreshButton.setTextColor(Color.parseColor("#BBB7B3"));
		refreshButton.setText("\u91cd\u65b0\u83b7\u53d6");
		refreshButton.setOnClickListener(clickListener);
		refreshButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
		refreshButton.setId(VerifyDialogViewId.VERIFY_SMS_CODE_REFRESH_ID.ordinal());

		// Gray normal, pressed and disabled states; the disabled one shows while startCountdown
		// keeps the button disabled.
		resourceLoader.applyStateDrawable(refreshButton,
				"button_gray_normal.9.png",
				"button_gray_press.9.png",
				"button_gray_disable.9.png", skinKey);

		inputRow.addView(refreshButton);
		container.addView(inputRow);

		LayoutParams actionRowLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		actionRowLayoutParams.addRule(RelativeLayout.BELOW, VerifyDialogViewId.VERIFY_SMS_CODE_INPUT_ID.ordinal());
		actionRowLayoutParams.topMargin = ViewUtils.dipToPx(context,16);

		LinearLayout actionRow = new LinearLayout(context);
		actionRow.setLayoutParams(actionRowLayoutParams);
		actionRow.setOrientation(LinearLayout.HORIZONTAL);
		actionRow.setGravity(Gravity.CENTER);
		actionRow.setId(VerifyDialogViewId.VERIFY_SMS_CODE_ACTION_ID.ordinal());

		actionButton = new Button(context);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ViewUtils.dipToPx(this.activity,47));
		actionButton.setLayoutParams(buttonParams);
		actionButton.setGravity(Gravity.CENTER);
		actionButton.setTextColor(Color.WHITE);
		actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.7f);
		actionButton.setText(StringResolver.getString(PluginString.verify_sms_code_action));
		actionButton.setOnClickListener(clickListener);

		// The pressed asset is reused for the disabled state.
		resourceLoader.applyStateDrawable(actionButton,
				"zc_btn_normal.9.png",
				"zc_btn_press.9.png",
				"zc_btn_press.9.png",
				skinKey);

		actionRow.addView(actionButton);
		container.addView(actionRow);

		LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
				ViewUtils.dipToPx(context,34), ViewUtils.dipToPx(context,34));
		backLayoutParams.addRule(RelativeLayout.ALIGN_LEFT,-1);
		backLayoutParams.leftMargin = ViewUtils.dipToPx(context,12);
		backLayoutParams.topMargin = ViewUtils.dipToPx(context,16);

		backButton = new ImageView(context);
		backButton.setLayoutParams(backLayoutParams);
		backButton.setScaleType(ImageView.ScaleType.FIT_XY);
		int btnPadding = ViewUtils.dipToPx(context,4);
		backButton.setPadding(btnPadding, btnPadding, btnPadding,btnPadding);
		backButton.setOnClickListener(clickListener);
		resourceLoader.applyStateDrawable(backButton, "reg_title_btn_back_normal.png", "reg_title_btn_back_press.png", null, skinKey);

		// Added to this outer layout rather than to the padded container, so it sits over the
		// top-left corner independently of the stacked rows.
		addView(backButton);

	}

	// Static helpers used by the dialog's listeners and tasks.

	public static EditText getCodeInput(VerifySMSCodeDialog dialog) {
		return dialog.codeInput;
	}

	public static void showTip(VerifySMSCodeDialog dialog, String messageStr) {
		dialog.showTipView(messageStr);
	}

	/**
	 * Lazily builds one tip: if a tip exists, only its text (view id 10001) is replaced; otherwise
	 * a wrapper is placed ABOVE the input row and the text view is created hidden.
	 */
	private void showTipView(String messageStr) {

		if (tipLayout != null) {
			TextView textView = (TextView) tipLayout.findViewById(10001);
			textView.setText(messageStr);
		} else {
			RelativeLayout tl = new RelativeLayout(activity);
			LayoutParams ll = new LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ll.addRule(RelativeLayout.ABOVE, VerifyDialogViewId.VERIFY_SMS_CODE_INPUT_ID.ordinal());
			container.addView(tl, ll);

			TextView textView = new TextView(activity);
			textView.setId(10001);
			textView.setText(messageStr);
			textView.setTextColor(Color.parseColor("#e46052"));
			resourceLoader.applyDrawable(textView, "tip_bg.9.png", skinKey);
			textView.setPadding(4, 0, 4, 0);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			tl.addView(textView, new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			// The text stays invisible until TipShowTask runs on a later pass of the UI queue,
			// posted through textView.post.
			textView.setVisibility(View.INVISIBLE);

			textView.post(new TipShowTask(this, textView));
			// Cached so later calls only swap the text; removeTip clears it, so the next call
			// builds a fresh tip.
			tipLayout = tl;
		}
	}

	/**
	 * Returns the value it stores, letting callers assign and use the code in one expression.
	 */
	public static String setSmsCode(VerifySMSCodeDialog dialog, String code) {
		dialog.smsCode = code;
		return code;
	}

	/**
	 * Clears the stored refuse-bind flag, drops any old tip and reads the field. If the network
	 * check fails it returns with no new tip from this method. Otherwise it runs the checks in
	 * order: empty, non-digit, not six long. For example "12a" gets the invalid-code tip and
	 * "1234" the length tip; only "123456"-style input reaches changeTo(5, -1, null).
	 */
	public static void verifySmsCode(VerifySMSCodeDialog dialog) {
		PrefsStore.setSharedBoolean(dialog.activity, "gamecenter_sdk_plugin_key_refuse_bind",false);
		dialog.removeTip();

		// The typed code is stored even when it fails validation, so getSmsCode returns the latest
		// attempt.
		dialog.smsCode = dialog.codeInput.getText().toString();

		AppLog.debug("VerifySMSCodeDialog", "phone number is " + dialog.phoneNumber);
		// Only the code length is logged, not the code itself.
		AppLog.debug("VerifySMSCodeDialog", "sms code length is " + dialog.smsCode.length());

		// ViewUtils.checkNetwork receives the not-connected message and the skin key; this method
		// only stops when it returns false.
		if (!ViewUtils.checkNetwork(dialog.activity, StringResolver.getString(PluginString.network_not_connected),dialog.skinKey)) {
			return;
		}

		if (TextUtils.isEmpty(dialog.smsCode)) {
			dialog.showTipView(StringResolver.getString(PluginString.error_empty_sms_code));
		} else if (!ViewUtils.isDigits(dialog.smsCode)) {
			dialog.showTipView(StringResolver.getString(PluginString.error_invaid_sms_code));
		} else if (dialog.smsCode.length() != 6) {
			dialog.showTipView(StringResolver.getString(PluginString.error_invaid_sms_code_len));
		} else {
			dialog.controller.changeTo(5, -1, null);
		}
	}

	public static Activity getActivity(VerifySMSCodeDialog dialog) {
		return dialog.activity;
	}

	private void removeTip() {
		if (tipLayout != null) {
			container.removeView(tipLayout);
			tipLayout = null;
		}
	}

	/**
	 * Hides the progress view, switches the controller to state 4 and shows the error text as a
	 * tip; progress must already be set.
	 */
	public static void onVerifyFailed(VerifySMSCodeDialog dialog, String error) {
		dialog.progress.hide();

		dialog.controller.changeTo(4, -1, null);
		dialog.showTipView(error);
	}

	public static String getSmsCode(VerifySMSCodeDialog dialog) {
		return dialog.smsCode;
	}

	/**
	 * Disables the refresh button and starts a fresh chain from 120; the null check skips
	 * everything if the button was never built.
	 */
	private void startCountdown() {

		if (refreshButton != null) {
			refreshButton.setEnabled(false);
			countdown = 120;
			updateCountdown();
		}
	}

	public static ImageView getClearButton(VerifySMSCodeDialog dialog) {
		return dialog.clearButton;
	}

	/**
	 * Each call shows the current seconds and then decrements, then posts CountdownTask2 one
	 * second later. Starting at 120, the label runs 120 down to 1 and countdown becomes 0; the
	 * next call takes the first branch and re-enables the button.
	 */
	private void updateCountdown() {

		if (countdown <= 0) {
			refreshing = false;
			refreshButton.setEnabled(true);
			refreshButton.setText(StringResolver.getString(PluginString.verify_sms_code_refresh));
		} else {
			refreshing = true;
			StringBuilder builder = new StringBuilder();
			// The label text and the number are separated by a line break, so the 80-dip button
			// shows two lines while counting.
			builder.append(StringResolver.getString(PluginString.verify_sms_code_refresh)).append("\n(")
					.append(Integer.toString(countdown--)).append("s)");
			refreshButton.setText(builder.toString());

			// Nothing here cancels this handler post, so once started the chain keeps running
			// while countdown is positive, even after hide().
			handler.postDelayed(new CountdownTask2(this), 1 * 1000L);
		}
	}

	public static void hideTip(VerifySMSCodeDialog dialog) {
		dialog.removeTip();
	}

	public static Button getActionButton(VerifySMSCodeDialog dialog) {
		return dialog.actionButton;
	}

	public static Button getRefreshButton(VerifySMSCodeDialog dialog) {
		return dialog.refreshButton;
	}

	public static String getSkinKey(VerifySMSCodeDialog dialog) {
		return dialog.skinKey;
	}

	/**
	 * Returns the inherited View field mContext.
	 */
	public static Context getHostContext(VerifySMSCodeDialog dialog) {
		return dialog.mContext;
	}

	public static String getPhoneNumber(VerifySMSCodeDialog dialog) {
		return dialog.phoneNumber;
	}

	public static String getLocalPhoneNumber(VerifySMSCodeDialog dialog) {
		return dialog.localPhoneNumber;
	}

	public static void restartCountdown(VerifySMSCodeDialog dialog) {
		dialog.startCountdown();
	}

	public static ImageView getBackButton(VerifySMSCodeDialog dialog) {
		return dialog.backButton;
	}

	public static ViewStateListener getController(VerifySMSCodeDialog dialog) {
		return dialog.controller;
	}

	/**
	 * Shows a loading message, then posts ProgressTimeoutTask on the progress view one second
	 * later.
	 */
	public static void showVerifyProgress(VerifySMSCodeDialog dialog) {
		dialog.progress.showWithLoading(StringResolver.getString(PluginString.verify_sms_code_progress));
		dialog.progress.postDelayed(new ProgressTimeoutTask(dialog), 1 * 1000L);
	}

	public static boolean isSubmitting(VerifySMSCodeDialog dialog) {
		return dialog.submitting;
	}

	/**
	 * Posts ProgressDismissTask on the progress view after five seconds.
	 */
	public static void scheduleProgressHide(VerifySMSCodeDialog dialog) {
		dialog.progress.postDelayed(new ProgressDismissTask(dialog), 5 * 1000L);
	}

	public static VerifyProgress getProgress(VerifySMSCodeDialog dialog) {
		return dialog.progress;
	}

	public static void tickCountdown(VerifySMSCodeDialog dialog) {
		dialog.updateCountdown();
	}

	/**
	 * Hides only this view and its progress; any countdown chain already posted is not stopped.
	 */
	public final void hide() {

		this.setVisibility(View.GONE);

		if (progress != null) {
			progress.hide();
		}
	}

	/**
	 * Re-showing with the same non-empty phone number returns early, so the countdown keeps its
	 * remaining time. A different number resets countdown to 120 and stores both numbers. If a
	 * chain is still pending it does not restart, but the next tick reads the reset field, so the
	 * pending chain continues from 120.
	 */
	public final void show(Map intent) {

		this.setVisibility(View.VISIBLE);
		codeInput.requestFocus();

		if (intent != null) {
			String phone = (String) intent.get("phoneNumber");
			// Same number as before: keep the running countdown
			if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.equals(phone)) {
				return;
			}
			countdown = 120;
			phoneNumber = phone;
			localPhoneNumber = (String) intent.get("localPhoneNumber");
		}
		// A null map skips the number update and starts a countdown only when none is running.
		if (!refreshing) {
			startCountdown();
		}
	}

	/**
	 * Hides the soft keyboard, shows the phone-verification progress and runs VerifyPhoneTask on
	 * this dialog; progress must already be set.
	 */
	public final void requestSmsCode() {
		ViewUtils.hideSoftInput(activity);
		progress.show(StringResolver.getString(PluginString.verify_phone_number_progress));
		new VerifyPhoneTask(this).execute(new Void[0]);
	}

	/**
	 * Must be called before requestSmsCode, showVerifyProgress, scheduleProgressHide or
	 * onVerifyFailed, which use this field without checking it.
	 */
	public void setVerifyProgress(VerifyProgress progress) {
		this.progress = progress;
	}

}
