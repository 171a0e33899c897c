/*
 * Builds in code a card that shows a registered phone account and its temporary password, and lets
 * the user either keep them or choose a new password before continuing. The constructor chains the
 * title, account label, temporary-password label, hint, input row and confirm button inside an
 * inner RelativeLayout, each placed BELOW the previous view by id. show(Map) clears the tip and
 * the stored credentials, then fills the labels from the map. submitPassword checks the field: an
 * empty field reports the temporary credentials through the callback, and a valid one starts
 * ModifyPasswordTask behind the progress view set through setManualLoginProgress.
 */
package com.qihoo.gamecenter.sdk.plugin.login.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.ActionCallback3;
import com.qihoo.gamecenter.sdk.plugin.ViewId;
import com.qihoo.gamecenter.sdk.plugin.LoginCallback3;
import com.qihoo.gamecenter.sdk.plugin.SetPasswordEditorActionListener;
import com.qihoo.gamecenter.sdk.plugin.SetPasswordFocusListener;
import com.qihoo.gamecenter.sdk.plugin.PasswordClearClickListener;
import com.qihoo.gamecenter.sdk.plugin.PasswordTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.PasswordConfirmClickListener;
import com.qihoo.gamecenter.sdk.plugin.ShowTextViewRunnable;
import com.qihoo.gamecenter.sdk.plugin.ModifyPasswordTask;
import com.qihoo.gamecenter.sdk.plugin.PasswordLengthHandler;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.AccountUrls;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The dialog is both the view and an ActionCallback3, so execute2 can hide it and pass the call on
 * to the progress view.
 */
public class SetPasswordDialog extends RelativeLayout implements
	ActionCallback3 {

    /**
     * 密码最大长度
     */
    private static final int MAX_LEN = 20;
    /**
     * Together with MAX_LEN it is formatted into the field hint and the hints array, so a hint
     * template gets both bounds in the order minimum, maximum.
     */
    private static final int MIN_LEN = 6;
    private EditText passwordInput;
    private RelativeLayout container;
    private TextView accountText, pwdText;
    private LoginCallback3 callback;
    private ManualLoginProgress loginProgress;
    private Button confirmButton;
    private View tipView;
    /**
     * Built once when the class loads, so the strings are resolved at that moment; index 0 holds
     * the too-long message and index 1 the too-short one.
     */
    private static String[] hints = new String[] {
	String.format(StringResolver.getString(PluginString.reg_pwd_too_long),
		MAX_LEN),
	String.format(StringResolver.getString(PluginString.reg_pwd_too_short),
		MIN_LEN) };
    private Activity activity;
    private String themeName;
    /**
     * Each show sets this and loginPassword back to null and then reads them from its map, so
     * values from an earlier show never carry over.
     */
    private String loginName = null;
    private String loginPassword = null;
    private Intent intent;
    private ResourceLoader iconLoader;
    /**
     * One handler per instance, bound to this dialog and handed out through getTipHandler.
     */
    private Handler handler = new PasswordLengthHandler(this);
    /**
     * Only the confirm button is given this listener, which receives this dialog.
     */
    private View.OnClickListener buttonClickListener = new PasswordConfirmClickListener(this);

    public SetPasswordDialog(Activity activity, final String themeName, Intent data,
	    LoginCallback3 callback) {
	super(activity);
	this.activity = activity;
	this.themeName = themeName;
	this.intent = data;

	this.callback = callback;

	iconLoader = ResourceLoader.getInstance(activity);
	setBackgroundDrawable(iconLoader.getDrawable("login_bg.9.png", themeName));
	// A fixed width of 320dp; the height follows the content.
	setLayoutParams(new LayoutParams(ViewUtils.dipToPx(activity, 320), LayoutParams.WRAP_CONTENT));
	setGravity(Gravity.CENTER);
	int padding = ViewUtils.dipToPx(activity, 16);
	RelativeLayout.LayoutParams lpContainer = new RelativeLayout.LayoutParams(
		RelativeLayout.LayoutParams.MATCH_PARENT,
		RelativeLayout.LayoutParams.WRAP_CONTENT);
	// The same 16dp margin on all four sides of the inner container.
	lpContainer.leftMargin = lpContainer.rightMargin = lpContainer.topMargin = lpContainer.bottomMargin = padding;

	container = new RelativeLayout(activity);
	container.setLayoutParams(lpContainer);
	addView(container);

	TextView title = new TextView(activity);
	RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(
		RelativeLayout.LayoutParams.WRAP_CONTENT,
		RelativeLayout.LayoutParams.WRAP_CONTENT);
	lpTitle.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	title.setLayoutParams(lpTitle);
	// The enum ordinal is used as the view id so that later siblings can refer to this view in
	// their BELOW rules.
	title.setId(ViewId.SET_PWD_TITLE_ID.ordinal());
	title.setGravity(Gravity.CENTER);
	// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size scales with screen density.
	title.setTextSize(1, 16.0F);
	title.setTextColor(Color.parseColor("#FF7F16"));
	title.getPaint().setFakeBoldText(true);
	title.setText(StringResolver.getString(PluginString.reg_phone_success));
	title.setCompoundDrawablePadding(ViewUtils.dipToPx(activity, 5));
	iconLoader.applyCompoundDrawables(title, "reg_success_title.png", null, themeName);
	container.addView(title);

	accountText = new TextView(activity);
	RelativeLayout.LayoutParams lpMobile = new RelativeLayout.LayoutParams(
		RelativeLayout.LayoutParams.MATCH_PARENT,
		RelativeLayout.LayoutParams.WRAP_CONTENT);
	lpMobile.topMargin = ViewUtils.dipToPx(activity, 16);
	lpMobile.addRule(RelativeLayout.BELOW, ViewId.SET_PWD_TITLE_ID.ordinal());
	accountText.setLayoutParams(lpMobile);
	accountText.setId(ViewId.SET_PWD_ACCOUNT_ID.ordinal());
	accountText.setGravity(Gravity.CENTER_VERTICAL);
	// Only the bare prefix at first; show appends the phone number when it gets one.
	accountText.setText(StringResolver.getString(PluginString.reg_phone_account));
	accountText.setTextColor(Color.BLACK);
	container.addView(accountText);

	pwdText = new TextView(activity);
	RelativeLayout.LayoutParams lpPwd = new RelativeLayout.LayoutParams(
		RelativeLayout.LayoutParams.MATCH_PARENT,
		RelativeLayout.LayoutParams.WRAP_CONTENT);
	lpPwd.topMargin = ViewUtils.dipToPx(activity, 16);
	lpPwd.addRule(RelativeLayout.BELOW, ViewId.SET_PWD_ACCOUNT_ID.ordinal());
	pwdText.setLayoutParams(lpPwd);
	pwdText.setId(ViewId.SET_PWD_TEMP_PWD_ID.ordinal());
	pwdText.setGravity(Gravity.CENTER_VERTICAL);
	pwdText.setText(StringResolver.getString(PluginString.reg_phone_pwd));
	pwdText.setTextColor(Color.BLACK);
	container.addView(pwdText);

	TextView tipText = new TextView(activity);
	RelativeLayout.LayoutParams lpTipPwd = new RelativeLayout.LayoutParams(
		RelativeLayout.LayoutParams.MATCH_PARENT,
		RelativeLayout.LayoutParams.WRAP_CONTENT);
	lpTipPwd.topMargin = ViewUtils.dipToPx(activity, 16);
	lpTipPwd.bottomMargin = ViewUtils.dipToPx(activity, 8);
	lpTipPwd.addRule(RelativeLayout.BELOW, ViewId.SET_PWD_TEMP_PWD_ID.ordinal());
	tipText.setLayoutParams(lpTipPwd);
	tipText.setId(ViewId.SET_PWD_TIPS_ID.ordinal());
	tipText.setGravity(Gravity.CENTER_VERTICAL);
	tipText.setText(StringResolver.getString(PluginString.reg_phone_set_pwd_tip));
	tipText.setTextColor(Color.parseColor("#666666"));
	container.addView(tipText);

	RelativeLayout.LayoutParams lpInput = new RelativeLayout.LayoutParams(
		RelativeLayout.LayoutParams.MATCH_PARENT,
		ViewUtils.dipToPx(activity, 47));
	lpInput.addRule(RelativeLayout.BELOW, ViewId.SET_PWD_TIPS_ID.ordinal());
	LinearLayout input = new LinearLayout(activity);
	input.setLayoutParams(lpInput);
	input.setId(ViewId.SET_PWD_VIEW_ID.ordinal());
	// A width of 0 with weight 1 makes the EditText take whatever width is left after the label
	// and the delete icon.
	LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(0,
		LayoutParams.WRAP_CONTENT);
	ll.weight = 1;
	LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(
		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	input.setOrientation(LinearLayout.HORIZONTAL);

	// Medium-density screens get their own input-box image.
	if (ViewUtils.isMdpi(activity)) {
	    iconLoader.applyDrawable(input, "Mdpi/input_box_.9.png", themeName);
	} else {
	    iconLoader.applyDrawable(input, "input_box_.9.png", themeName);
	}
	input.setPadding(ViewUtils.dipToPx(activity, 5), 0,
		ViewUtils.dipToPx(activity, 8), 0);
	input.setGravity(Gravity.CENTER_VERTICAL);

	TextView pwdTipText = new TextView(activity);
	pwdTipText.setTextColor(Color.BLACK);
	pwdTipText.setText(StringResolver
		.getString(PluginString.pay_login_user_pwd_tip));
	pwdTipText.setTextSize(1, 13.3f);
	input.addView(pwdTipText, ll2);

	passwordInput = new EditText(activity);
	passwordInput.setTextColor(Color.BLACK);
	passwordInput.setSingleLine(true);
	passwordInput.setHintTextColor(Color.LTGRAY);
	passwordInput.setHint(String.format(
		StringResolver.getString(PluginString.reg_pwd_hint), MIN_LEN, MAX_LEN));
	passwordInput.setTextSize(1, 13.3f);
	passwordInput.setBackgroundColor(Color.TRANSPARENT);
	// The password variation masks the typed characters.
	passwordInput
		.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	passwordInput.setPadding(ViewUtils.dipToPx(this.activity, 10), 0, 0, 0);
	// With IME_ACTION_DONE the keyboard shows a Done key, whose action goes to the
	// SetPasswordEditorActionListener.
	passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
	passwordInput.setOnEditorActionListener(new SetPasswordEditorActionListener(this));
	passwordInput.setOnFocusChangeListener(new SetPasswordFocusListener(this, activity));

	input.addView(passwordInput, ll);

	ImageView delIcon = new ImageView(activity);
	iconLoader.applyDrawable(delIcon, "del.png", themeName);
	// The delete icon starts hidden; the text watcher is given a reference to it.
	delIcon.setVisibility(View.GONE);
	delIcon.setOnClickListener(new PasswordClearClickListener(this));
	LinearLayout.LayoutParams lpDel = new LinearLayout.LayoutParams(
		ViewUtils.dipToPx(activity, 20), ViewUtils.dipToPx(activity, 20));
	input.addView(delIcon, lpDel);
	// setFilters replaces any filters already set and limits typed or pasted text to MAX_LEN
	// characters.
	passwordInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_LEN) });
	passwordInput.addTextChangedListener(new PasswordTextWatcher(this, delIcon));
	container.addView(input);

	RelativeLayout.LayoutParams lpBtn = new RelativeLayout.LayoutParams(
		LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	lpBtn.addRule(RelativeLayout.BELOW, ViewId.SET_PWD_VIEW_ID.ordinal());
	lpBtn.topMargin = ViewUtils.dipToPx(activity, 16);

	LinearLayout buttonLayout = new LinearLayout(activity);
	buttonLayout.setLayoutParams(lpBtn);
	buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
	buttonLayout.setGravity(Gravity.CENTER);
	confirmButton = new Button(activity);
	confirmButton.setId(ViewId.I_KNOW_VIEW_ID.ordinal());

	LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
		ViewGroup.LayoutParams.MATCH_PARENT,
		ViewUtils.dipToPx(this.activity, 47));

	confirmButton.setLayoutParams(lp1);
	confirmButton.setGravity(Gravity.CENTER);
	confirmButton.setTextColor(Color.WHITE);
	confirmButton.setText(StringResolver.getString(PluginString.reg_start_game));

	confirmButton.setOnClickListener(buttonClickListener);
	// The pressed image also serves as the third state image.
	iconLoader.applyStateDrawables(confirmButton, "zc_btn_normal.9.png",
		"zc_btn_press.9.png", "zc_btn_press.9.png", themeName);

	buttonLayout.addView(confirmButton);
	container.addView(buttonLayout);
    }

    @Override
    public final void execute2() {
	// The dialog is hidden before the progress view's execute2 runs; if no progress view was set,
	// only the hide happens.
	this.setVisibility(View.GONE);
	if (loginProgress != null) {
	    loginProgress.execute2();
	}
    }

    /**
     * The order matters: the keyboard is hidden, the label and button texts and the tip are reset,
     * and the credentials are cleared before the map is read. For example, a map with only
     * mobile_phone_number gives the account label that number, while the password label keeps its
     * bare prefix and loginPassword stays null.
     */
    public final void show(Map args) {
	ViewUtils.hideSoftInput(activity);
	this.setVisibility(View.VISIBLE);
	this.confirmButton.setText(StringResolver
		.getString(PluginString.reg_start_game));
	hideTip();
	accountText.setText(StringResolver.getString(PluginString.reg_phone_account));
	pwdText.setText(StringResolver.getString(PluginString.reg_phone_pwd));
	loginName = null;
	loginPassword = null;
	// A null map leaves both labels at their bare prefixes and both credentials null.
	if (args != null) {
	    loginName = (String) args.get("mobile_phone_number");
	    loginPassword = (String) args
		    .get("mobile_password");
	    if (loginName != null) {
		accountText
			.setText(StringResolver
				.getString(PluginString.reg_phone_account)
				+ loginName);
	    }
	    if (loginPassword != null) {
		pwdText.setText(StringResolver
			.getString(PluginString.reg_phone_pwd) + loginPassword);
	    }
	}
    }

    public static EditText getPasswordInput(SetPasswordDialog setPasswordDialog) {
	return setPasswordDialog.passwordInput;
    }

    public static void showTipFor(SetPasswordDialog setPasswordDialog,
	    String tip) {
	setPasswordDialog.showTip(tip);
    }

    /**
     * A tip that already exists is reused by changing its text. Otherwise a new bubble is built
     * above the input row and stored in tipView.
     */
    private void showTip(String tip) {
	if (tipView != null) {
	    // 10001 is the id given to the tip TextView in the branch below.
	    TextView textView = (TextView) tipView.findViewById(10001);
	    textView.setText(tip);
	} else {
	    RelativeLayout layout = new RelativeLayout(activity);

	    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
		    RelativeLayout.LayoutParams.WRAP_CONTENT,
		    RelativeLayout.LayoutParams.WRAP_CONTENT);
	    lp.addRule(RelativeLayout.ABOVE, ViewId.SET_PWD_VIEW_ID.ordinal());
	    // The ABOVE rule uses the input row's id, so the bubble sits over the password field
	    // inside the container.
	    container.addView(layout, lp);

	    TextView textView = new TextView(activity);
	    textView.setId(10001);
	    textView.setText(tip);
	    textView.setTextColor(Color.parseColor("#e46052"));

	    iconLoader.applyDrawable(textView, "tip_bg.9.png", themeName);
	    // This padding is in raw pixels, not dp.
	    textView.setPadding(4, 0, 4, 0);
	    textView.setTextSize(1, 12.0F);
	    // The value -2 is LayoutParams.WRAP_CONTENT in both directions.
	    layout.addView(textView, new RelativeLayout.LayoutParams(-2, -2));
	    // The bubble is added invisible, and ShowTextViewRunnable is posted to the view's message
	    // queue, so it runs after the current work on the UI thread.
	    textView.setVisibility(View.INVISIBLE);

	    textView.post(new ShowTextViewRunnable(this, textView));

	    // Keeping the bubble lets later showTip calls update its text and lets hideTip remove it.
	    tipView = layout;
	}
    }

    /**
     * Nothing happens unless checkNetwork returns true. The rules are checked in order: too short,
     * too long, weak password, and then the server task. For example, "abc12" has 5 characters, so
     * it fails the first check: the field gets focus again and a too-short tip formatted with 6 is
     * shown. "abcdefgh" passes both length checks and goes on to AccountUrls.isWeakPassword.
     */
    public static void submitPassword(SetPasswordDialog setPasswordDialog) {
	if (ViewUtils.checkNetwork(setPasswordDialog.mContext,
		StringResolver.getString(PluginString.network_not_connected),
		setPasswordDialog.themeName)) {
	    String password = setPasswordDialog.passwordInput.getText()
		    .toString();

	    // TextUtils.isEmpty treats both null and a zero-length string as empty, which leads to the
	    // temporary-account branch below.
	    if (!TextUtils.isEmpty(password)) {
		if (password.length() < 6) {
		    setPasswordDialog.passwordInput.requestFocus();

		    showTipFor(setPasswordDialog, String.format(
			    StringResolver
			    .getString(PluginString.reg_pwd_too_short),
			    6));
		} else if (password.length() > 20) {
		    setPasswordDialog.passwordInput.requestFocus();

		    showTipFor(setPasswordDialog, String.format(StringResolver
			    .getString(PluginString.reg_pwd_too_long), 20));
		} else if (AccountUrls.isWeakPassword(password)) {
		    setPasswordDialog.passwordInput.requestFocus();

		    showTipFor(setPasswordDialog,
			    StringResolver.getString(PluginString.reg_pwd_poor));
		} else {
		    // The keyboard is hidden before the progress view shows the set-password message.
		    ViewUtils.hideSoftInput(setPasswordDialog.activity);

		    setPasswordDialog.loginProgress
		    .show(StringResolver
			    .getString(PluginString.reg_set_pwd_process));
		    // A new task is created for each accepted submission and started with an empty Void
		    // array.
		    ModifyPasswordTask task = new ModifyPasswordTask(setPasswordDialog, password);
		    task.execute(new Void[0]);
		}
	    } else {
		// No new password entered: log in with the temporary phone account
		ViewUtils.hideSoftInput(setPasswordDialog.activity);

		// The map passes the credentials that show stored, which are null if its map lacked them,
		// together with the fixed strings "4" and "true".
		Map finishCallbackMap = new HashMap();
		finishCallbackMap.put("login_name",
			setPasswordDialog.loginName);
		finishCallbackMap.put("login_pwd",
			setPasswordDialog.loginPassword);
		finishCallbackMap.put("login_type", "4");
		finishCallbackMap.put("is_local_phone_account", "true");

		// Result code 2 is sent to the callback given to the constructor.
		setPasswordDialog.callback.onResult(
			2,
			finishCallbackMap);
	    }
	}
    }

    /**
     * The shared static array itself is returned, so a change a caller makes shows up for every
     * instance.
     */
    public static String[] getPasswordTips() {
	return hints;
    }

    public static Activity getActivity(SetPasswordDialog setPasswordDialog) {
	return setPasswordDialog.activity;
    }

    /**
     * tipView is set to null after removal so that the next showTip builds a new bubble.
     */
    private void hideTip() {
	if (tipView != null) {
	    container.removeView(tipView);
	    tipView = null;
	}
    }

    public static void hidePasswordTip(SetPasswordDialog setPasswordDialog) {
	setPasswordDialog.hideTip();
    }

    public static Handler getTipHandler(SetPasswordDialog setPasswordDialog) {
	return setPasswordDialog.handler;
    }

    public static Button getConfirmButton(SetPasswordDialog setPasswordDialog) {
	return setPasswordDialog.confirmButton;
    }

    public static String getLoginName(SetPasswordDialog setPasswordDialog) {
	return setPasswordDialog.loginName;
    }

    /**
     * This returns loginPassword, the temporary password read from show's map.
     */
    public static String getServerUrl(SetPasswordDialog setPasswordDialog) {
	return setPasswordDialog.loginPassword;
    }

    public static ManualLoginProgress getLoadingView(SetPasswordDialog setPasswordDialog) {
	return setPasswordDialog.loginProgress;
    }

    public static LoginCallback3 getCallback(SetPasswordDialog setPasswordDialog) {
	return setPasswordDialog.callback;
    }

    public static String getThemeName(SetPasswordDialog setPasswordDialog) {
	return setPasswordDialog.themeName;
    }

    /**
     * This progress view is shown on a valid submission and is forwarded execute2.
     */
    public void setManualLoginProgress(ManualLoginProgress manualLoginProgress) {
	this.loginProgress = manualLoginProgress;
    }

}
