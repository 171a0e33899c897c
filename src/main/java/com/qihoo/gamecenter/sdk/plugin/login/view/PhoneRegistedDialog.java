/*
 * Builds the panel shown for a phone number that already has an account: it shows the number, an
 * optional new-password field and a start button. show(map) loads the number and its token into
 * fields and resets the view, and execute2 hides it again. On submit, submitPassword either logs
 * in at once with that token (empty field) or checks the new password and starts a reset task
 * behind a progress view. Input errors go into a tip row that is built the first time and then
 * reused until hideTip removes it. Static accessors give other code that holds a reference to a
 * dialog its private members.
 */
package com.qihoo.gamecenter.sdk.plugin.login.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.ActionCallback3;
import com.qihoo.gamecenter.sdk.plugin.AccountUrls;
import com.qihoo.gamecenter.sdk.plugin.DeleteClickListener;
import com.qihoo.gamecenter.sdk.plugin.EditorActionListener4;
import com.qihoo.gamecenter.sdk.plugin.FocusChangeListener2;
import com.qihoo.gamecenter.sdk.plugin.InputTextWatcher3;
import com.qihoo.gamecenter.sdk.plugin.LoginCallback3;
import com.qihoo.gamecenter.sdk.plugin.MessageHandler;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.ResetPasswordTask;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.SubmitClickListener;
import com.qihoo.gamecenter.sdk.plugin.TipShowRunnable3;
import com.qihoo.gamecenter.sdk.plugin.ViewId;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class PhoneRegistedDialog extends RelativeLayout implements ActionCallback3 {
	private Activity activity;
	/**
	 * Filled only from the map given to show, under the keys "mobile_phone_number" and
	 * "mobile_password", and set back to null at the start of each show; submitPassword sends them
	 * as the login account and token.
	 */
	private String mobileAccount = null, mobilePassword = null;
	private EditText passwordInput;
	private TextView accountText;
	private Button startButton;
	private RelativeLayout contentLayout;
	/**
	 * Null while no tip is on screen; showTip builds it when it is null and hideTip removes it and
	 * sets it to null again.
	 */
	private View tipLayout;
	private String skinName;
	private ResourceLoader skinResolver;
	private Handler handler = new MessageHandler(this);
	private Intent intent;
	private LoginCallback3 loginCallback;
	private View.OnClickListener submitListener = new SubmitClickListener(this);
	/**
	 * Built once by the static initializer: index 0 is the too-long message formatted with 20,
	 * index 1 the too-short message formatted with 6.
	 */
	private static String[] passwordErrorMessages;
	/**
	 * Must be set through setManualLoginProgress before a valid new password is submitted, because
	 * that branch of submitPassword calls show on it with no null check.
	 */
	private ManualLoginProgress loginProgress;

	public PhoneRegistedDialog(Activity activity, String skinName, Intent intent, LoginCallback3 loginCallback) {
		super(activity);
		this.activity = activity;
		this.skinName = skinName;
		this.intent = intent;
		this.loginCallback = loginCallback;
		this.skinResolver = ResourceLoader.from(activity);
		setBackgroundDrawable(skinResolver.getDrawable("login_bg.9.png", skinName));
		// The panel is a fixed 320 dp wide and as tall as its content.
		setLayoutParams(new RelativeLayout.LayoutParams(ViewUtils.dp(activity, 320), RelativeLayout.LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER);
		Activity act = this.activity;
		int margin = ViewUtils.dp(act, 16);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    params.leftMargin = margin;
	    params.rightMargin = margin;
	    params.topMargin = margin;
	    params.bottomMargin = margin;
	    this.contentLayout = new RelativeLayout(act);
	    this.contentLayout.setLayoutParams(params);
	    addView(this.contentLayout);
	    
	    RelativeLayout content = this.contentLayout;
	    TextView titleView = new TextView(act);
	    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewUtils.dp(act, 130), ViewUtils.dp(act, 16));
	    params1.topMargin = ViewUtils.dp(act, 6);
	    params1.bottomMargin = ViewUtils.dp(act, 18);
	    // -1 is RelativeLayout.TRUE, so the title is centred horizontally.
	    params1.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
	    titleView.setLayoutParams(params1);
	    // The ViewId ordinals act as view ids so that later siblings can anchor to them: title,
	    // account, tips, input row and button row each sit below the one before.
	    titleView.setId(ViewId.PHONE_REGISTED_TITLE_ID.ordinal());
	    titleView.setGravity(Gravity.CENTER);
	    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so text sizes here are in dp and follow the
	    // screen density.
	    titleView.setTextSize(1, 16);
	    titleView.setTextColor(Color.parseColor("#FF7F16"));
	    titleView.getPaint().setFakeBoldText(true);
	    this.skinResolver.applyDrawable(titleView, "phone_used_dlg_title.png", this.skinName);
	    content.addView(titleView);
	    
	    this.accountText = new TextView(act);
	    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    // Rule 3 is RelativeLayout.BELOW.
	    params2.addRule(3, ViewId.PHONE_REGISTED_TITLE_ID.ordinal());
	    this.accountText.setLayoutParams(params2);
	    this.accountText.setId(ViewId.PHONE_REGISTED_ACCOUNT_ID.ordinal());
	    this.accountText.setGravity(Gravity.CENTER_VERTICAL);
	    this.accountText.setText(StringResolver.resolve(PluginString.reg_phone_account));
	    this.accountText.setTextColor(Color.BLACK);
	    this.accountText.setTextSize(1, 16);
	    this.contentLayout.addView(this.accountText);
	    
	    TextView tipsView = new TextView(act);
	    RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    params3.topMargin = ViewUtils.dp(act, 16);
	    params3.bottomMargin = ViewUtils.dp(act, 8);
	    params3.addRule(3, ViewId.PHONE_REGISTED_ACCOUNT_ID.ordinal());
	    tipsView.setLayoutParams(params3);
	    tipsView.setId(ViewId.PHONE_REGISTED_TIPS_ID.ordinal());
	    tipsView.setGravity(Gravity.CENTER_VERTICAL);
	    tipsView.setText(StringResolver.resolve(PluginString.reg_phone_used_dlg_tip));
	    tipsView.setTextColor(Color.parseColor("#666666"));
	    tipsView.setTextSize(1, 16);
	    this.contentLayout.addView(tipsView);
	    
	    RelativeLayout content1 = this.contentLayout;
	    RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp(act, 47));
	    params4.addRule(3, ViewId.PHONE_REGISTED_TIPS_ID.ordinal());
	    LinearLayout inputRow = new LinearLayout(act);
	    inputRow.setLayoutParams(params4);
	    inputRow.setId(ViewId.PHONE_REGISTED_VIEW_ID.ordinal());
	    // A width of 0 with weight 1 gives the EditText all the row width that the label and the
	    // clear icon leave.
	    LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    params5.weight = 1.0F;
	    LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    // Orientation 0 is horizontal: label, input and clear icon run left to right.
	    inputRow.setOrientation(0);
	    if (ViewUtils.isMdpi(act)) {
		    this.skinResolver.applyDrawable(inputRow, "Mdpi/input_box_.9.png", this.skinName);
	    } else {
	      this.skinResolver.applyDrawable(inputRow, "input_box_.9.png", this.skinName);
	    }
	    inputRow.setPadding(ViewUtils.dp(act, 5), 0, ViewUtils.dp(act, 8), 0);
	    inputRow.setGravity(Gravity.CENTER_VERTICAL);
	    TextView hintView = new TextView(act);
	    hintView.setTextColor(Color.BLACK);
	    hintView.setText(StringResolver.resolve(PluginString.reset_pwd_newpwd_txt));
	    hintView.setTextSize(1, 16);
	    inputRow.addView(hintView, params6);
	    this.passwordInput = new EditText(act);
	    this.passwordInput.setTextColor(Color.BLACK);
	    this.passwordInput.setSingleLine(true);
	    this.passwordInput.setHintTextColor(Color.LTGRAY);
	    // The hint is filled with 6 and 20, the same limits that submitPassword enforces and that
	    // the length filter caps.
	    this.passwordInput.setHint(String.format(StringResolver.resolve(PluginString.reg_pwd_hint), new Object[] {
	      Integer.valueOf(6), Integer.valueOf(20) }));
	    this.passwordInput.setTextSize(1, 16);
	    // A transparent background lets the input-box image behind the row show through.
	    this.passwordInput.setBackgroundColor(0);
	    // Input type 1 is plain TYPE_CLASS_TEXT with no password variation, so the typed password
	    // is not masked.
	    this.passwordInput.setInputType(1);
	    this.passwordInput.setPadding(ViewUtils.dp(this.activity, 10), 0, 0, 0);
	    // 6 is EditorInfo.IME_ACTION_DONE.
	    this.passwordInput.setImeOptions(6);
	    this.passwordInput.setOnEditorActionListener(new EditorActionListener4(this));
	    this.passwordInput.setOnFocusChangeListener(new FocusChangeListener2(this, act));
	    inputRow.addView(this.passwordInput, params5);
	    ImageView clearView = new ImageView(act);
	    this.skinResolver.applyDrawable(clearView, "del.png", this.skinName);
	    // The clear icon starts hidden and is passed to the text watcher set up below.
	    clearView.setVisibility(View.GONE);
	    clearView.setOnClickListener(new DeleteClickListener(this));
	    inputRow.addView(clearView, new LinearLayout.LayoutParams(ViewUtils.dp(act, 20), ViewUtils.dp(act, 20)));
	    // Typing stops at 20 characters, the upper bound in submitPassword.
	    this.passwordInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
	    this.passwordInput.addTextChangedListener(new InputTextWatcher3(this, clearView));
	    content1.addView(inputRow);

	    RelativeLayout content2 = this.contentLayout;
	    RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
	      RelativeLayout.LayoutParams.WRAP_CONTENT);
	    params7.addRule(3, ViewId.PHONE_REGISTED_VIEW_ID.ordinal());
	    params7.topMargin = ViewUtils.dp(act, 16);
	    LinearLayout buttonRow = new LinearLayout(act);
	    buttonRow.setLayoutParams(params7);
	    buttonRow.setOrientation(LinearLayout.HORIZONTAL);
	    buttonRow.setGravity(Gravity.CENTER);
	    
	    this.startButton = new Button(act);
	    this.startButton.setId(ViewId.I_KNOW_VIEW_ID.ordinal());
	    this.startButton.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp(this.activity, 47)));
	    this.startButton.setGravity(Gravity.CENTER);
	    // -1 is opaque white (0xFFFFFFFF).
	    this.startButton.setTextColor(-1);
	    this.startButton.setText(StringResolver.resolve(PluginString.reg_start_game));
	    this.startButton.setTextSize(1, 14.7F);
	    this.startButton.setOnClickListener(this.submitListener);
	    this.skinResolver.applyButtonDrawable(this.startButton, "zc_btn_normal.9.png", "zc_btn_press.9.png", "zc_btn_press.9.png", this.skinName);
	    buttonRow.addView(this.startButton);
	    buttonRow.setPadding(0, 0, 0, ViewUtils.dp(act, 10));
	    content2.addView(buttonRow);
	}

	/** Back: returns to the login form. */
	public final void goBack() {
		// Sends result code 2 with a null map; the token login in submitPassword sends the same
		// code with a parameter map.
		this.loginCallback.onResult(2, null);
	}

	@Override
	public final void execute2() {
		// 8 is View.GONE; the progress view is closed only if one was set, and any tip is removed
		// so it does not show again on the next show.
		setVisibility(8);
		if (this.loginProgress != null)
			this.loginProgress.execute2();
		hideTip();
	}

	/**
	 * 0 is View.VISIBLE. All state is reset before the map is read, so a null map or one without a
	 * number leaves the bare account label and null credentials; with a number N the label becomes
	 * the label text followed by N.
	 */
	public final void show(Map map) {
		setVisibility(0);
		this.startButton.setText(StringResolver.resolve(PluginString.reg_start_game));
		hideTip();
		this.accountText.setText(StringResolver.resolve(PluginString.reg_phone_account));
		this.mobileAccount = null;
		this.mobilePassword = null;
		if (map != null) {
			this.mobileAccount = (String) map.get("mobile_phone_number");
			this.mobilePassword = ((String) map.get("mobile_password"));
			if (this.mobileAccount != null)
				this.accountText.setText(StringResolver.resolve(PluginString.reg_phone_account)+ this.mobileAccount); 
		}
		this.accountText.requestFocus();
	}
	
	/**
	 * Clearing the field first sends submitPassword down the empty-password branch, which is the
	 * direct token login.
	 */
	public final void resetAndSubmit() {
		this.passwordInput.setText("");
		submitPassword();
	}
	
	static {
		// Resolved once when the class loads, so these messages use the strings available at that
		// moment.
		passwordErrorMessages = new String[] {
			String.format(StringResolver.resolve(PluginString.reg_pwd_too_long), new Object[] { Integer.valueOf(20) }),
			String.format(StringResolver.resolve(PluginString.reg_pwd_too_short), new Object[] { Integer.valueOf(6) }) 
		};
	}
	
	private void submitPassword() {
		// With no network this returns at once and nothing below runs.
		if (!ViewUtils.checkNetwork(this.mContext, StringResolver.resolve(PluginString.network_not_connected), this.skinName))
			return;
		String pwd = this.passwordInput.getText().toString();
		// The checks run in order: empty, shorter than 6, longer than 20, then weak. For example,
		// "abc12" (5 characters) shows the too-short tip and focus returns to the field; only a
		// password that passes all the checks reaches the reset task.
		if (!TextUtils.isEmpty(pwd)) {
			if (pwd.length() < 6) {
				this.passwordInput.requestFocus();
				showTip(String.format(StringResolver.resolve(PluginString.reg_pwd_too_short), new Object[] { 
					Integer.valueOf(6)
				}));
			} else if (pwd.length() > 20) {
				this.passwordInput.requestFocus();
				showTip(String.format(StringResolver.resolve(PluginString.reg_pwd_too_long), new Object[] { 
					Integer.valueOf(20) 
				}));
			} else if (AccountUrls.isWeakPassword(pwd)) {
				this.passwordInput.requestFocus();
				showTip(StringResolver.resolve(PluginString.reg_pwd_poor));
			} else {
				ViewUtils.hideKeyboard(this.activity);
				// The progress view is shown before the task starts, so it covers the whole reset.
				this.loginProgress.show("\u6b63\u5728\u91cd\u7f6e\u5bc6\u7801...");
				new ResetPasswordTask(this, pwd).execute(new Void[0]);
			}
		} else {
			// No new password entered: log in directly with the phone account token
			ViewUtils.hideKeyboard(this.activity);
			// The map carries the account and token from show, plus login_type "4" and the
			// is_local_phone_account flag, all as strings.
			Map params = new HashMap();
			params.put("token_login_account", this.mobileAccount);
			params.put("token_login_token", this.mobilePassword);
			params.put("login_type", "4");
			params.put("is_local_phone_account", "true");
			this.loginCallback.onResult(2, params);
		}
	}
	
	private void showTip(String tip) {
		// When a tip is already showing, only the text of its TextView (id 10001) changes, so
		// repeated errors never stack up rows.
		if (this.tipLayout != null) {
			((TextView)this.tipLayout.findViewById(10001)).setText(tip);
		} else {
			RelativeLayout tipRow = new RelativeLayout(this.activity);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Rule 2 is RelativeLayout.ABOVE, which puts the tip just above the password input
			// row.
			params.addRule(2, ViewId.PHONE_REGISTED_VIEW_ID.ordinal());
			contentLayout.addView(tipRow, params);
			TextView tipView = new TextView(this.activity);
			tipView.setId(10001);
			tipView.setText(tip);
			tipView.setTextColor(Color.parseColor("#e46052"));
			this.skinResolver.applyDrawable(tipView, "tip_bg.9.png", this.skinName);
			// This padding is 4 raw pixels, not dp.
			tipView.setPadding(4, 0, 4, 0);
			tipView.setTextSize(1, 12);
			tipRow.addView(tipView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			// The tip starts invisible, and a runnable posted to its message queue runs after the
			// current pass, when the view has been attached and laid out.
			tipView.setVisibility(View.INVISIBLE);
			tipView.post(new TipShowRunnable3(this, tipView));
			this.tipLayout = tipRow;
		}
	}
	
	private void hideTip() {
		if (this.tipLayout != null) {
			this.contentLayout.removeView(this.tipLayout);
			this.tipLayout = null;
		}
	}
	
	// Maps known server error codes to local messages; other codes keep the given message
	public static String getServerErrorMessage(int code, String originMsg) {
	    // Known codes are swapped for local strings: for example, 105000 or 105001 give the
	    // login-failed text, while an unlisted code such as 500 returns originMsg unchanged.
	    String message = originMsg;
	    switch (code) {
	    case 1030: 
	        message = StringResolver.resolve(PluginString.serverret_phonenum_empty);
	        break;
	    case 1034: 
	        message = StringResolver.resolve(PluginString.serverret_phone_length);
	        break;
	    case 105000: 
	    case 105001: 
	        message = StringResolver.resolve(PluginString.serverret_login_failed);
	        break;
	    case 221: 
	        message = StringResolver.resolve(PluginString.serverret_account_disabled);
	        break;
	    case 222: 
	        message = StringResolver.resolve(PluginString.serverret_account_invalid);
	    }
	    return message;
	}

	public void setManualLoginProgress(ManualLoginProgress progress) {
		this.loginProgress = progress;
	}

	/**
	 * The static accessors below take the dialog as a parameter and return its private fields or
	 * call its private methods directly.
	 */
	public static EditText getPasswordInput(PhoneRegistedDialog dialog) {
		return dialog.passwordInput;
	}

	public static Activity getActivity(PhoneRegistedDialog dialog) {
		return dialog.activity;
	}

	public static Button getStartButton(PhoneRegistedDialog dialog) {
		return dialog.startButton;
	}

	public static String getMobileAccount(PhoneRegistedDialog dialog) {
		return dialog.mobileAccount;
	}

	public static String getMobilePassword(PhoneRegistedDialog dialog) {
		return dialog.mobilePassword;
	}

	public static LoginCallback3 getLoginCallback(PhoneRegistedDialog dialog) {
		return dialog.loginCallback;
	}

	public static Intent getIntent(PhoneRegistedDialog dialog) {
		return dialog.intent;
	}

	public static Handler getHandler(PhoneRegistedDialog dialog) {
		return dialog.handler;
	}

	/**
	 * Returns the shared static array built at class load, not a copy.
	 */
	public static String[] getPasswordErrors() {
		return passwordErrorMessages;
	}

	public static ManualLoginProgress getLoginProgress(PhoneRegistedDialog dialog) {
		return dialog.loginProgress;
	}

	/**
	 * Runs the full submit path, including the network check and the validation.
	 */
	public static void triggerSubmit(PhoneRegistedDialog dialog) {
		dialog.submitPassword();
	}

	public static void showTipOf(PhoneRegistedDialog dialog, String tip) {
		dialog.showTip(tip);
	}

	public static void hideTipOf(PhoneRegistedDialog dialog) {
		dialog.hideTip();
	}
}
