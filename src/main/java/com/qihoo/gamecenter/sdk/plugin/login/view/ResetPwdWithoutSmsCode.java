/*
 * Builds a fixed-width panel for resetting a password: the user types the code received by SMS and
 * a new password, then submits them. A refetch button is disabled during a countdown. Each tick
 * rewrites its label and posts a ResetNoSmsRetryRunnable through the shared Handler one second
 * later. show(Map) must be called each time the panel appears, because it stores the phone number
 * and account and starts the countdown from the elapsed wait. submitReset checks the inputs in
 * order, shows a tip next to the first field that fails, and otherwise starts a
 * ResetNoSmsSubmitTask. The static accessors give the listener and task classes reach into this
 * view's private state.
 */
package com.qihoo.gamecenter.sdk.plugin.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.qihoo.gamecenter.sdk.plugin.ResetNoSmsAccountFocusListener;
import com.qihoo.gamecenter.sdk.plugin.ResetNoSmsSubmitTask;
import com.qihoo.gamecenter.sdk.plugin.ResetNoSmsRetryRunnable;
import com.qihoo.gamecenter.sdk.plugin.ResetNoSmsCodeClearListener;
import com.qihoo.gamecenter.sdk.plugin.ResetNoSmsCodeTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.ResetNoSmsEditorActionListener;
import com.qihoo.gamecenter.sdk.plugin.ResetNoSmsPwdFocusListener;
import com.qihoo.gamecenter.sdk.plugin.ResetNoSmsPwdClearListener;
import com.qihoo.gamecenter.sdk.plugin.ResetNoSmsPwdTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.ResetNoSmsClickListener;
import com.qihoo.gamecenter.sdk.plugin.ResetNoSmsShowViewRunnable;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.AccountUrls;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

import java.util.Map;

public class ResetPwdWithoutSmsCode extends RelativeLayout implements ActionCallback3 {
	/**
	 * Length of a full refetch wait, in seconds; show subtracts the elapsed wait from it, and
	 * restartCountdown uses it unchanged.
	 */
	private static final int COUNTDOWN_SECONDS = 120;
	private Activity activity;
	private String pluginPath;
	private ResourceLoader skinManager;
	private LoginCallback3 callback;
	private RelativeLayout contentLayout;
	/**
	 * Created on the constructing thread, so countdown ticks are posted to that thread's looper.
	 */
	private Handler handler = new Handler();
	private ManualLoginProgress progress;
	private String phoneNumber;
	private String loginAccount;
	/**
	 * Seconds left before refetching is allowed; tickCountdown shows the value and then decrements
	 * it.
	 */
	private int countdown = COUNTDOWN_SECONDS;
	/**
	 * One listener instance is shared by both the refetch and the start-game buttons, so it
	 * receives either view on click.
	 */
	private View.OnClickListener buttonListener = new ResetNoSmsClickListener(this);

	private Intent intent;
	private Button refetchButton;
	private ImageView clearImage;
	/**
	 * Container of the currently displayed tip, or null when no tip is shown; showTip and hideTip
	 * keep this in step with contentLayout.
	 */
	private View tipView;
	private Button startGameButton;
	private EditText smsCodeInput;
	private EditText newPwdInput;
	
	private void startCountdown(int delay) {
		if (refetchButton != null) {
			refetchButton.setEnabled(false);
			// Clearing all pending messages first keeps only one tick chain alive, so repeated
			// calls do not make the countdown run twice as fast.
			handler.removeCallbacksAndMessages(null);
			countdown = delay;
			tickCountdown();
		}
	}
	
	
	private void showTip(String text, int alignToViewId) {
		// An existing tip is reused by finding its TextView (id 10001) and swapping the text, so
		// alignToViewId is ignored and the tip stays above whichever view it was first created
		// for.
		if (tipView != null) {
			((TextView) tipView.findViewById(10001)).setText(text);
		} else {
			createTip(text, alignToViewId);
		}
	}
	
	private View createTip(String text, int alignToViewId) {
		RelativeLayout container = new RelativeLayout(activity);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The tip sits above the target view, and the negative 14dp bottom margin pulls it down so
		// it overlaps that view's top edge.
		lp.addRule(RelativeLayout.ABOVE, alignToViewId);
		lp.bottomMargin = ViewUtils.dip2px(mContext, -14);
		contentLayout.addView(container, lp);
		final TextView textView = new TextView(activity);
		textView.setId(10001);
		textView.setText(text);
		textView.setTextColor(Color.parseColor("#e46052"));
		skinManager.applyDrawable(textView, "tip_bg.9.png", pluginPath);
		textView.setPadding(4, 0, 4, 0);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		LayoutParams tip = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		container.addView(textView, tip);
		// Starts invisible and is made visible by a runnable posted to the TextView, which runs
		// only after the view has been attached and laid out.
		textView.setVisibility(View.INVISIBLE);
		textView.post(new ResetNoSmsShowViewRunnable(this, textView));
		tipView = container;
		return container;
	}
	
	private void hideTip() {
		if (tipView != null) {
			// Removing the container and nulling tipView makes the next showTip build a fresh tip
			// aligned to its new target.
			contentLayout.removeView(tipView);
			tipView = null;
		}
	}

	private void tickCountdown() {
		// A zero or negative count ends the wait: the button is re-enabled and gets its normal
		// label back, and no further tick is posted.
		if (countdown <= 0) {
			refetchButton.setEnabled(true);
			refetchButton.setText(StringResolver.getString(PluginString.reset_pwd_refetch_btn_txt));
		} else {
			// Postfix decrement: with countdown at 120 the label ends in "\n(120s)" and countdown
			// becomes 119, so the last label shown reads "(1s)" before the next tick hits zero.
			String suffix = "\n(" + Integer.toString(countdown--) + "s)";
			String original = StringResolver.getString(PluginString.reg_wait_sms_refetch_btn_txt);
			String bind = original + suffix;
			refetchButton.setText(bind);
			// Schedules the next tick one second later; the chain stops only at zero or when
			// startCountdown clears the handler.
			handler.postDelayed(new ResetNoSmsRetryRunnable(this), 1000);
		}
	}
	
	public ResetPwdWithoutSmsCode(Activity activity, String pluginPath, Intent intent, LoginCallback3 callback) {
		super(activity);
		this.activity = activity;
		this.pluginPath = pluginPath;
		this.intent = intent;
		this.callback = callback;
		skinManager = ResourceLoader.getInstance(this.activity);
		// The root is 320dp wide with wrap-content height; all visible widgets go into
		// contentLayout, which has a 16dp margin on every side.
		this.setBackgroundDrawable(skinManager.loadDrawable("login_bg.9.png", pluginPath));
		this.setLayoutParams(new LayoutParams(ViewUtils.dip2px(mContext, 320f), LayoutParams.WRAP_CONTENT));
		this.setGravity(Gravity.CENTER);
		
		RelativeLayout.LayoutParams contentLp;
		int contentPadding = ViewUtils.dip2px(mContext, 16);
		contentLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		contentLp.leftMargin = contentPadding;
		contentLp.rightMargin = contentPadding;
		contentLp.topMargin = contentPadding;
		contentLp.bottomMargin = contentPadding;
		contentLayout = new RelativeLayout(mContext);
		contentLayout.setLayoutParams(contentLp);
		this.addView(contentLayout);
		
		//添加标题
		TextView title = new TextView(mContext);
		LayoutParams tp = new LayoutParams(ViewUtils.dip2px(mContext, 181), ViewUtils.dip2px(mContext, 16));
		tp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		tp.topMargin = ViewUtils.dip2px(mContext, 6f);
		tp.bottomMargin = ViewUtils.dip2px(mContext, 18f);
		title.setLayoutParams(tp);
		// Ids come from ViewId ordinals, and each following block is placed BELOW the previous
		// block's id, so changing an id breaks the vertical stacking.
		title.setId(ViewId.RESET_PWD_TITLE_ID.ordinal());
		title.setGravity(Gravity.CENTER);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title.setTextColor(Color.parseColor("#FF7F16"));
		title.getPaint().setFakeBoldText(true);
		skinManager.applyDrawable(title, "checkphone_resetpwd_title.png", pluginPath);
		contentLayout.addView(title);
		
		//添加“已经发送”提示
		TextView txtSmsSendedTip = new TextView(mContext);
		LayoutParams stp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		stp.addRule(RelativeLayout.BELOW, ViewId.RESET_PWD_TITLE_ID.ordinal());
		txtSmsSendedTip.setLayoutParams(stp);
		txtSmsSendedTip.setId(ViewId.RESET_PWD_SMS_SENDED_ID.ordinal());
		txtSmsSendedTip.setGravity(Gravity.CENTER_VERTICAL);
		txtSmsSendedTip.setText(StringResolver.getString(PluginString.reset_pwd_sms_send));
		txtSmsSendedTip.setTextColor(Color.BLACK);
		txtSmsSendedTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		contentLayout.addView(txtSmsSendedTip);
		
		//添加短信验证码输入框
		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dip2px(mContext, 47));
		lp1.addRule(RelativeLayout.BELOW, ViewId.RESET_PWD_SMS_SENDED_ID.ordinal());
		lp1.topMargin = ViewUtils.dip2px(mContext, 14);
		LinearLayout smsCodeInputContainer = new LinearLayout(mContext);
		smsCodeInputContainer.setLayoutParams(lp1);
		smsCodeInputContainer.setId(ViewId.RESET_PWD_SMSCODE_INPUT_ID.ordinal());
		smsCodeInputContainer.setGravity(Gravity.CENTER_VERTICAL);
		smsCodeInputContainer.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Weight 1 lets the edit box take the row width left over after the fixed 80dp refetch
		// button.
		ilp.weight = 1;
		ilp.rightMargin = ViewUtils.dip2px(mContext, 8f);
		LinearLayout smsEditContainer = new LinearLayout(mContext);
		smsEditContainer.setLayoutParams(ilp);
		LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		slp.weight = 1;
		smsEditContainer.setOrientation(LinearLayout.HORIZONTAL);
		
		if (ViewUtils.isMdpiScreen(this.activity))
			skinManager.applyDrawable(smsEditContainer, "Mdpi/input_box_.9.png", pluginPath);
		else 
			skinManager.applyDrawable(smsEditContainer, "input_box_.9.png", pluginPath);
		smsEditContainer.setPadding(ViewUtils.dip2px(mContext, 5f), 0, ViewUtils.dip2px(mContext, 8f), 0);
		smsEditContainer.setGravity(Gravity.CENTER_VERTICAL);
		
		smsCodeInput = new EditText(mContext);
		smsCodeInput.setTextColor(Color.BLACK);
		smsCodeInput.setSingleLine(true);
		smsCodeInput.setHintTextColor(Color.LTGRAY);
		smsCodeInput.setHint(StringResolver.getString(PluginString.reset_pwd_sms_code_input_hint));
		smsCodeInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		smsCodeInput.setBackgroundColor(0);
		// Numeric keypad for the SMS code; IME_ACTION_NEXT moves the keyboard toward the password
		// field.
		smsCodeInput.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
		smsCodeInput.setPadding(ViewUtils.dip2px(this.activity, 10f), 0, 0 , 0);
		smsCodeInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		smsCodeInput.setOnFocusChangeListener(new ResetNoSmsAccountFocusListener(this, mContext));
		smsEditContainer.addView(smsCodeInput, slp);
	
		//清除按钮
		ImageView codeClearImage = new ImageView(mContext);
		skinManager.applyDrawable(codeClearImage, "del.png", pluginPath);
		codeClearImage.setVisibility(View.GONE);
		codeClearImage.setOnClickListener(new ResetNoSmsCodeClearListener(this));
		smsEditContainer.addView(codeClearImage, new LinearLayout.LayoutParams(ViewUtils.dip2px(mContext, 20), ViewUtils.dip2px(mContext, 20)));
		// The watcher gets the clear icon, which starts GONE, so that it can show or hide the icon
		// as the text changes.
		smsCodeInput.addTextChangedListener(new ResetNoSmsCodeTextWatcher(this, codeClearImage));
		smsCodeInputContainer.addView(smsEditContainer);
			
		//重新获取按钮
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewUtils.dip2px(mContext, 80), LayoutParams.MATCH_PARENT);
		refetchButton = new Button(mContext);
		refetchButton.setLayoutParams(lp2);
		refetchButton.setGravity(Gravity.CENTER); 
		refetchButton.setTextColor(Color.parseColor("#BBB7B3"));
		refetchButton.setText(StringResolver.getString(PluginString.reset_pwd_refetch_btn_txt));
		refetchButton.setOnClickListener(this.buttonListener);
		refetchButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.7f);
		refetchButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		// Three state drawables (normal, pressed, disabled); the disabled one is what the user
		// sees while the countdown runs.
		skinManager.applyStateDrawables(refetchButton, "button_gray_normal.9.png", "button_gray_press.9.png", "button_gray_disable.9.png", pluginPath);
		smsCodeInputContainer.addView(refetchButton);
		contentLayout.addView(smsCodeInputContainer);
		
		//添加密码输入框
		LayoutParams llp3 = new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dip2px(mContext, 47));
		llp3.addRule(RelativeLayout.BELOW, ViewId.RESET_PWD_SMSCODE_INPUT_ID.ordinal());
		llp3.topMargin = ViewUtils.dip2px(mContext, 14f);
		LinearLayout pwdInputContainer = new LinearLayout(mContext);
		pwdInputContainer.setLayoutParams(llp3);
		pwdInputContainer.setId(ViewId.RESET_PWD_NEW_PWD_ID.ordinal());
		pwdInputContainer.setGravity(Gravity.CENTER_VERTICAL);
		pwdInputContainer.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout.LayoutParams ilp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ilp2.weight = 1;
		LinearLayout pwdEditContainer = new LinearLayout(mContext);
		pwdEditContainer.setLayoutParams(ilp2);
		LinearLayout.LayoutParams slp2 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		slp2.weight = 1;
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		pwdEditContainer.setOrientation(LinearLayout.HORIZONTAL);
				
		if (ViewUtils.isMdpiScreen(this.activity)) {
			skinManager.applyDrawable(pwdEditContainer, "Mdpi/input_box_.9.png", pluginPath);
		} else { 
			skinManager.applyDrawable(pwdEditContainer, "input_box_.9.png", pluginPath);
		}
		pwdEditContainer.setPadding(ViewUtils.dip2px(mContext, 5), 0, ViewUtils.dip2px(mContext,8), 0);
		pwdEditContainer.setGravity(Gravity.CENTER_VERTICAL);
		
		final TextView txtTitleNewPwd = new TextView(mContext);
		txtTitleNewPwd.setTextColor(Color.BLACK);
		txtTitleNewPwd.setText(StringResolver.getString(PluginString.reset_pwd_newpwd_txt));
		txtTitleNewPwd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		pwdEditContainer.addView(txtTitleNewPwd, lp3);
		newPwdInput = new EditText(mContext);
		newPwdInput.setTextColor(Color.BLACK);
		newPwdInput.setSingleLine(true);
		newPwdInput.setHintTextColor(Color.LTGRAY);
		newPwdInput.setHint(StringResolver.getString(PluginString.reset_pwd_newpwd_hint));
		newPwdInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		newPwdInput.setBackgroundColor(0);
		// Plain text input, so the new password is displayed as typed; the LengthFilter below caps
		// typed input at 20 characters, which matches the upper bound checked in submitReset.
		newPwdInput.setInputType(EditorInfo.TYPE_CLASS_TEXT);
		newPwdInput.setPadding(ViewUtils.dip2px(this.activity, 10), 0, 0, 0);
		newPwdInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		newPwdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		// IME_ACTION_DONE on this field is handled by ResetNoSmsEditorActionListener, giving the
		// keyboard its own route into the submission flow.
		newPwdInput.setOnEditorActionListener(new ResetNoSmsEditorActionListener(this));
		pwdEditContainer.addView(newPwdInput, slp2);
		newPwdInput.setOnFocusChangeListener(new ResetNoSmsPwdFocusListener(this, mContext));
		//清除按钮
		final ImageView clearImage2 = new ImageView(mContext);
		skinManager.applyDrawable(clearImage2, "del.png", pluginPath);
		clearImage2.setVisibility(View.GONE);
		clearImage2.setOnClickListener(new ResetNoSmsPwdClearListener(this));
		pwdEditContainer.addView(clearImage2,new LinearLayout.LayoutParams(ViewUtils.dip2px(mContext, 20), ViewUtils.dip2px(mContext, 20)));
		newPwdInput.addTextChangedListener(new ResetNoSmsPwdTextWatcher(this, clearImage2));
		
		pwdInputContainer.addView(pwdEditContainer);
		contentLayout.addView(pwdInputContainer);
		
		//开始游戏按钮
		LayoutParams llp4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp4.addRule(RelativeLayout.BELOW, ViewId.RESET_PWD_NEW_PWD_ID.ordinal());
		llp4.topMargin = ViewUtils.dip2px(mContext, 16f);
		LinearLayout buttonContainer = new LinearLayout(mContext);
		buttonContainer.setLayoutParams(llp4);
		buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
		buttonContainer.setGravity(Gravity.CENTER); 
		buttonContainer.setId(ViewId.RESET_PWD_START_GAME_ID.ordinal());
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dip2px(activity, 47f));
		startGameButton = new Button(mContext);
		startGameButton.setLayoutParams(lp4);
		startGameButton.setGravity(Gravity.CENTER);
		startGameButton.setTextColor(Color.WHITE);
		startGameButton.setText(StringResolver.getString(PluginString.reset_pwd_btn_txt));
		startGameButton.setOnClickListener(this.buttonListener);
		startGameButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.7f);
		// The pressed image is also used for the disabled state.
		skinManager.applyStateDrawables(startGameButton, "zc_btn_normal.9.png", "zc_btn_press.9.png", "zc_btn_press.9.png", pluginPath);
		buttonContainer.addView(startGameButton);
		buttonContainer.setPadding(0, 0, 0, ViewUtils.dip2px(mContext, 10));
		contentLayout.addView(buttonContainer);
	}
	
	@Override
	public final void execute2() {
		this.setVisibility(View.GONE);
		if (progress != null) progress.execute2();
		hideTip();
	}

	/**
	 * Maps known server error numbers to localized messages; any other errno returns message
	 * unchanged, so 1351 yields the wrong-code text while 9999 passes through whatever the server
	 * sent, including null.
	 */
	public static String getServerErrorMessage(int errno, String message) {
		String errorMsg = message;
		switch (errno) {
		case 1350:
			errorMsg = StringResolver.getString(PluginString.serverret_smscode_empty);
			break;
		case 1351:
			errorMsg = StringResolver.getString(PluginString.serverret_smscode_wrong);
			break;
		case 1036:
			errorMsg = StringResolver.getString(PluginString.serverret_account_not_exist);
			break;
		case 1353:
			errorMsg = StringResolver.getString(PluginString.serverret_smscode_wrong_toomuch_times);
			break;
		case 1090:
			errorMsg = StringResolver.getString(PluginString.serverret_resetpwd_toomuch_times);
			break;
		case 1030:
			errorMsg = StringResolver.getString(PluginString.serverret_account_empty);
			break;
		case 1034:
			errorMsg = StringResolver.getString(PluginString.serverret_account_length);
			break;
		}
		return errorMsg;
	}
	
	/**
	 * Expects string values under phone_number, sms_wait_cost and login_account; a non-numeric
	 * sms_wait_cost makes Integer.parseInt throw NumberFormatException.
	 */
	public final void show(Map param) {
		this.setVisibility(View.VISIBLE);
		this.phoneNumber = (String) param.get("phone_number");
		String elapsed = (String) param.get("sms_wait_cost");
		this.loginAccount = (String) param.get("login_account");
		int wait = 0;
		if (!TextUtils.isEmpty(elapsed)) {
			wait = Integer.parseInt(elapsed);
		}
		// Resumes the wait instead of restarting it: sms_wait_cost "30" gives 120 - 30 = 90
		// seconds, while empty or "0" gives the full 120. A cost above 120 gives a negative value,
		// which unlocks the button on the first tick.
		if (wait > 0) {
			wait = COUNTDOWN_SECONDS - wait;
		} else {
			wait = COUNTDOWN_SECONDS; 
		}
		this.startCountdown(wait);
		// Both fields are cleared on every show, and focus goes to the code field first.
		this.newPwdInput.setText("");
		this.smsCodeInput.setText("");
		this.smsCodeInput.requestFocus();
	}
	
	/**
	 * Must be called before a submission gets past validation, because submitReset calls
	 * progress.show without a null check.
	 */
	public void setManualLoginProgress(ManualLoginProgress progress) {
		this.progress = progress;
	}

	// Validates the inputs and starts the password reset request
	public static void submitReset(ResetPwdWithoutSmsCode code) {
		// Checks run in a fixed order and stop at the first failure, so only one tip is shown at a
		// time: empty code, then empty password, then a missing phone number.
		if (TextUtils.isEmpty(code.smsCodeInput.getText().toString())) {
			code.showTip(StringResolver.getString(PluginString.serverret_smscode_empty), ViewId.RESET_PWD_SMSCODE_INPUT_ID.ordinal());
		} else if (TextUtils.isEmpty(code.newPwdInput.getText().toString())) {
			code.showTip("\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801", ViewId.RESET_PWD_NEW_PWD_ID.ordinal());
		} else if (code.phoneNumber != null) {
			String pwd = code.newPwdInput.getText().toString();
			if (!TextUtils.isEmpty(pwd)) {
				// Length bounds are checked before strength: a 5-character password gets the
				// too-short tip with 6 formatted in, and a 21-character one gets the too-long tip
				// with 20.
				if (pwd.length() < 6) {
					code.showTip(String.format(StringResolver.getString(PluginString.reg_pwd_too_short), Integer.valueOf(6)),
							ViewId.RESET_PWD_NEW_PWD_ID.ordinal());
					return;
				}
				if (pwd.length() > 20) {
					code.showTip(String.format(StringResolver.getString(PluginString.reg_pwd_too_long), Integer.valueOf(20)),
							ViewId.RESET_PWD_NEW_PWD_ID.ordinal());
					return;
				}
				// AccountUrls.isWeakPassword decides which passwords in the 6 to 20 range are
				// rejected as too weak.
				if (AccountUrls.isWeakPassword(pwd)) {
					code.showTip(StringResolver.getString(PluginString.reg_pwd_poor), ViewId.RESET_PWD_NEW_PWD_ID.ordinal());
					return;
				}
			}
			// The keyboard is hidden and the progress indicator shown before the asynchronous task
			// starts, so the user sees progress while the request runs.
			ViewUtils.hideSoftInput(code.activity);
			code.progress.show("\u6b63\u5728\u8bbe\u7f6e\u65b0\u5bc6\u7801...");
			new ResetNoSmsSubmitTask(code).execute(new Void[0]);
		}
	}

	// Accessors used by the listener and task classes
	public static Activity getActivity(ResetPwdWithoutSmsCode code) {
		return code.activity;
	}

	public static void showTipOf(ResetPwdWithoutSmsCode code, String text, int alignToViewId) {
		code.showTip(text, alignToViewId);
	}

	public static EditText getSmsCodeInput(ResetPwdWithoutSmsCode code) {
		return code.smsCodeInput;
	}

	public static void hideTipOf(ResetPwdWithoutSmsCode code) {
		code.hideTip();
	}

	public static EditText getNewPwdInput(ResetPwdWithoutSmsCode code) {
		return code.newPwdInput;
	}

	public static Button getStartGameButton(ResetPwdWithoutSmsCode code) {
		return code.startGameButton;
	}

	public static Button getRefetchButton(ResetPwdWithoutSmsCode code) {
		return code.refetchButton;
	}

	public static Context getViewContext(ResetPwdWithoutSmsCode code) {
		// Returns the inherited View context, which is the Activity passed to the constructor.
		return code.mContext;
	}

	public static String getPluginPath(ResetPwdWithoutSmsCode code) {
		return code.pluginPath;
	}

	public static String getPhoneNumber(ResetPwdWithoutSmsCode code) {
		return code.phoneNumber;
	}

	public static void restartCountdown(ResetPwdWithoutSmsCode code) {
		// Starts a new full 120-second wait, dropping any ticks still pending.
		code.startCountdown(COUNTDOWN_SECONDS);
	}

	public static ImageView getClearImage(ResetPwdWithoutSmsCode code) {
		// Returns the clearImage field, which is a separate field from the two local clear icons
		// built in the constructor.
		return code.clearImage;
	}

	public static LoginCallback3 getCallback(ResetPwdWithoutSmsCode code) {
		return code.callback;
	}

	public static Context getHostContext(ResetPwdWithoutSmsCode code) {
		// Returns the same mContext as getViewContext.
		return code.mContext;
	}

	public static Intent getIntent(ResetPwdWithoutSmsCode code) {
		return code.intent;
	}

	public static ManualLoginProgress getProgress(ResetPwdWithoutSmsCode code) {
		return code.progress;
	}

	public static String getLoginAccount(ResetPwdWithoutSmsCode code) {
		return code.loginAccount;
	}

	public static void tickCountdownOf(ResetPwdWithoutSmsCode code) {
		// Runs one countdown step from outside this class: it updates the label and, while time
		// remains, posts the next tick.
		code.tickCountdown();
	}
}
