/*
 * Builds and drives an SMS-code verification panel: the constructor stacks the title, message,
 * code input row and action button inside contentLayout, each row anchored below the previous one
 * by a VerifyPayAddViewId ordinal, and adds the back button on top. bindPhoneData shows the masked
 * number and starts a 120-second resend countdown that re-posts itself once a second through the
 * handler. submitCode checks the typed code and asks pageController to switch state; sendSmsCode
 * and the static helpers drive the shared progress view. setVerifyProgress must be called before
 * sendSmsCode, startVerifyProgress, onVerifyFailed or scheduleTimeout, because each of them
 * dereferences progress without a null check.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.BindCallback;
import com.qihoo.gamecenter.sdk.plugin.VerifyPayAddViewId;
import com.qihoo.gamecenter.sdk.plugin.ViewStateListener;
import com.qihoo.gamecenter.sdk.plugin.CodeEditorActionListener;
import com.qihoo.gamecenter.sdk.plugin.CountdownRunnable;
import com.qihoo.gamecenter.sdk.plugin.CodeFocusListener;
import com.qihoo.gamecenter.sdk.plugin.ClearButtonClickListener2;
import com.qihoo.gamecenter.sdk.plugin.CodeTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.ViewClickListener;
import com.qihoo.gamecenter.sdk.plugin.TipShowRunnable2;
import com.qihoo.gamecenter.sdk.plugin.PhoneVerifyTask;
import com.qihoo.gamecenter.sdk.plugin.ProgressDelayTask;
import com.qihoo.gamecenter.sdk.plugin.ErrorDismissRunnable;
import com.qihoo.gamecenter.sdk.plugin.PluginMessageTable;
import com.qihoo.gamecenter.sdk.plugin.UiStringKey;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.AppLog;
import com.qihoo.gamecenter.sdk.plugin.PrefsStore;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 正常验证码检测窗口
 */
public class VerifySMSCodeDialogPayAdd extends RelativeLayout {
	// 业务相关信息定义
	private String phoneNumber;
	/**
	 * Stored from the bind data only when the phone number changes, and handed out through
	 * getLocalPhoneNumber.
	 */
	private String localPhoneNumber;
	/**
	 * Holds the last text read by submitCode; it is left as the raw input even when validation
	 * fails.
	 */
	public String smsCode;

	// 事件处理相关
	protected View.OnClickListener clickListener = new ViewClickListener(this);
	private ViewStateListener pageController;
	protected Intent intent;
	/**
	 * Raw list of BindCallback objects; addListener keeps it free of duplicates and
	 * notifyListeners walks it in registration order.
	 */
	private ArrayList listeners = new ArrayList();
	/**
	 * Created on the constructing thread, so countdown ticks run on that thread's looper.
	 */
	private Handler handler = new Handler();

	// UI信息定义
	protected ResourceLoader resourceLoader;
	public String themeName;
	public Activity activity;
	private VerifyProgress progress;
	private RelativeLayout contentLayout;
	protected TextView messageView;
	private TextView titleView;
	private Button actionButton;
	public Button refreshButton;
	private ImageView backButton;
	public EditText codeEdit;

	public ImageView clearButton;
	/**
	 * Seconds left before the resend button is enabled again. tickCountdown counts it down;
	 * startCountdown and bindPhoneData reset it to 120.
	 */
	private int countdownSeconds = 120;
	private boolean verifying = false;
	/**
	 * True while a countdown tick is pending; bindPhoneData checks it so that it does not start a
	 * second tick chain.
	 */
	private boolean countingDown = false;

	/**
	 * The order of steps matters: intent, resourceLoader and themeName are set before the create*
	 * calls. Those calls are overridable, and the subclass versions read these fields during this
	 * constructor.
	 */
	public VerifySMSCodeDialogPayAdd(Activity parent, String theme, Intent intent,
			ViewStateListener controller) {
		super(parent);
		this.activity = parent;
		this.themeName = theme;

		// 接收参数
		this.intent = intent;
		this.pageController = controller;

		// 创建资源加载器
		this.resourceLoader = ResourceLoader.getInstance(activity);

		// 创建主窗口
		this.setBackgroundDrawable(resourceLoader.getDrawable("login_bg.9.png",
				themeName));
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.setGravity(Gravity.CENTER);

		contentLayout = new RelativeLayout(activity);
		contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(contentLayout);

		// 标题
		titleView = createTitleView(activity);
		contentLayout.addView(titleView);

		// 信息
		contentLayout.addView(createMessageView(activity));

		// 输入框
		contentLayout.addView(createInputRow(activity));

		// 创建确认按钮
		contentLayout.addView(createActionRow(activity));

		// 创建后退按钮
		backButton = backButton(activity);
		// Added to the outer layout rather than contentLayout, so it sits over the top-left corner
		// and is not part of the stacked rows.
		this.addView(backButton);
	}

	// 供外部监听器及任务类访问的方法
	public static Button getActionButton(VerifySMSCodeDialogPayAdd add) {
		return add.actionButton;
	}

	public static void showTipFor(VerifySMSCodeDialogPayAdd add, String msg) {
		add.showTip(msg);
	}

	public static Context getHostContext(VerifySMSCodeDialogPayAdd add) {
		return add.getContext();
	}

	public static String getPhoneNumber(VerifySMSCodeDialogPayAdd add) {
		return add.phoneNumber;
	}

	public static String getLocalPhoneNumber(VerifySMSCodeDialogPayAdd add) {
		return add.localPhoneNumber;
	}

	public static void startCountdownFor(VerifySMSCodeDialogPayAdd add) {
		add.startCountdown();
	}

	public static ImageView getBackButton(VerifySMSCodeDialogPayAdd add) {
		return add.backButton;
	}

	public static ViewStateListener getPageController(VerifySMSCodeDialogPayAdd add) {
		return add.pageController;
	}

	public static boolean isVerifying(VerifySMSCodeDialogPayAdd add) {
		return add.verifying;
	}

	public static VerifyProgress getProgress(VerifySMSCodeDialogPayAdd add) {
		return add.progress;
	}

	public static void tickCountdownFor(VerifySMSCodeDialogPayAdd add) {
		add.tickCountdown();
	}

	private ImageView backButton(Context context) {
		ImageView backButton = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewUtils.dip2px(context, 34.0f), ViewUtils.dip2px(context, 34.0f));
		params.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
		params.topMargin = ViewUtils.dip2px(context, -3.0f);
		backButton.setLayoutParams(params);
		backButton.setScaleType(ImageView.ScaleType.FIT_XY);
		int padding = ViewUtils.dip2px(context, 4.0f);
		backButton.setPadding(padding, padding, padding, padding);
		backButton.setOnClickListener(clickListener);
		resourceLoader.applyStateDrawable(backButton,
				"reg_title_btn_back_normal.png",
				"reg_title_btn_back_press.png",
				null,
				themeName);
		return backButton;
	}

	private LinearLayout createActionRow(Context context) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Anchored below the input row; RelativeLayout resolves this through the id that
		// createInputRow assigns to that row.
		params.addRule(RelativeLayout.BELOW,
				VerifyPayAddViewId.VERIFY_SMS_CODE_INPUT_ID.ordinal());
		params.topMargin = ViewUtils.dip2px(context, 16.0f);

		LinearLayout actionRow = new LinearLayout(context);
		actionRow.setLayoutParams(params);
		actionRow.setOrientation(LinearLayout.HORIZONTAL);
		actionRow.setGravity(Gravity.CENTER);
		actionRow.setId(VerifyPayAddViewId.VERIFY_SMS_CODE_ACTION_ID
				.ordinal());

		actionButton = new Button(context);
		actionButton.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(
						activity, 47f)));
		actionButton.setGravity(Gravity.CENTER);
		actionButton.setTextColor(Color.WHITE);
		actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.7f);
		actionButton.setText(StringResolver.getString(
				PluginString.verify_sms_code_action));
		actionButton.setOnClickListener(clickListener);
		resourceLoader.applyStateDrawable(actionButton,
				"zc_btn_normal.9.png",
				"zc_btn_press.9.png",
				"zc_btn_press.9.png",
				themeName);
		actionRow.addView(actionButton);

		return actionRow;
	}

	protected LinearLayout createInputRow(Context context) {
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ViewUtils.dip2px(context, 47.0f));
		// Anchored below the message view's id, so an override of createMessageView must keep
		// setting VERIFY_SMS_CODE_MESSAGE_ID for this row to lay out correctly.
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
		// Weight 1 on a MATCH_PARENT width lets the input box take the space left over after the
		// fixed 80dp refresh button.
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

		// 中-左
		TextView labelView = new TextView(context);
		labelView.setTextColor(Color.BLACK);
		labelView.setText(StringResolver.getString(PluginString.sms_code));
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
		inputBox.addView(labelView, hitParam);

		// 中-中
		codeEdit = new EditText(context);
		codeEdit.setTextColor(Color.BLACK);
		codeEdit.setSingleLine(true);
		codeEdit.setHint(StringResolver.getString(
				PluginString.verify_sms_code_hint));
		// The 6-character cap matches the exact-length check in submitCode, so the length error
		// only appears when fewer than six characters are entered.
		InputFilter[] filters = { new InputFilter.LengthFilter(6) };
		codeEdit.setFilters(filters);
		codeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
		codeEdit.setBackgroundColor(Color.TRANSPARENT);
		codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeEdit.setPadding(0, 0, 0, 0);
		codeEdit.setImeOptions(6);
		codeEdit.setOnEditorActionListener(new CodeEditorActionListener(this));
		codeEdit.setOnFocusChangeListener(new CodeFocusListener(this, context));

		// 中-右
		clearButton = new ImageView(context);
		resourceLoader.applyDrawable(clearButton, "del.png", themeName);
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(new ClearButtonClickListener2(this));
		codeEdit.addTextChangedListener(new CodeTextWatcher(this));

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
		// Placeholder label; the first countdown tick replaces it with the refresh string and the
		// seconds left.
		refreshButton.setTextColor(Color.parseColor("#BBB7B3"));
		refreshButton.setText("重新获取");
		refreshButton.setOnClickListener(clickListener);
		refreshButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
		refreshButton
				.setId(VerifyPayAddViewId.VERIFY_SMS_CODE_REFRESH_ID.ordinal());
		// The disabled-state image is used while the countdown keeps the button disabled.
		resourceLoader.applyStateDrawable(refreshButton,
				"button_gray_normal.9.png",
				"button_gray_press.9.png",
				"button_gray_disable.9.png",
				themeName);
		content.addView(refreshButton);

		return content;
	}

	protected TextView createMessageView(Context context) {
		messageView = new CustomTextView(context);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		param.topMargin = ViewUtils.dip2px(context, 18.0f);
		param.bottomMargin = ViewUtils.dip2px(context, 18.0f);
		param.addRule(RelativeLayout.BELOW,
				VerifyPayAddViewId.VERIFY_SMS_CODE_TITLE_ID.ordinal());
		messageView.setLayoutParams(param);
		messageView
				.setId(VerifyPayAddViewId.VERIFY_SMS_CODE_MESSAGE_ID.ordinal());
		messageView.setGravity(Gravity.CENTER_VERTICAL);
		// A non-empty "check_message" extra from the intent replaces the default message;
		// bindPhoneData may later overwrite it with the masked number.
		String message = intent.getStringExtra("check_message");
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
		if (TextUtils.isEmpty(message)) {
			messageView.setText(StringResolver.getString(
					PluginString.verify_sms_code_message));
		} else {
			messageView.setText(message);
		}
		messageView.setTextColor(Color.BLACK);
		return messageView;
	}

	private TextView createTitleView(Context context) {
		TextView titleView = new TextView(context);
		RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(
				ViewUtils.dip2px(context, 81.0f), ViewUtils.dip2px(context, 14.0f));
		titleParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		titleParam.topMargin = ViewUtils.dip2px(context, 8.0f);
		titleView.setLayoutParams(titleParam);
		titleView.setId(VerifyPayAddViewId.VERIFY_SMS_CODE_TITLE_ID.ordinal());
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
		titleView.setTextColor(Color.parseColor("#FF7F16"));
		titleView.getPaint().setFakeBoldText(true);
		titleView.setText("     ");
		resourceLoader.applyDrawable(titleView, "check_phone_title.png", themeName);
		return titleView;
	}

	/**
	 * Makes the panel visible and starts the resend countdown. When the same non-empty number is
	 * bound again, it returns before the countdown check, so a running countdown is left as it is.
	 * A new number resets countdownSeconds to 120. If a countdown is already running, that reset
	 * makes it continue from 120, and no second tick chain is started. With null data, it only
	 * starts a countdown when none is running.
	 */
	public final void bindPhoneData(Map data) {
		setVisibility(View.VISIBLE);
		if (data != null) {
			String phoneNumber = (String) data
					.get("phoneNumber");
			// Numbers shorter than 11 characters leave the message text unchanged.
			if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11) {
				String masked = maskPhoneNumber(phoneNumber);
				messageView.setText(masked);
			}
			// 同一号码不重新开始倒计时
			if (!TextUtils.isEmpty(this.phoneNumber)
					&& (this.phoneNumber.equals(phoneNumber))) {
				return;
			} else {
				countdownSeconds = 120;
			}
			this.phoneNumber = phoneNumber;
			this.localPhoneNumber = (String) data
					.get("localPhoneNumber");
		}

		if (!countingDown) {
			startCountdown();
		}
	}

	/**
	 * Keeps everything but the last eight characters, replaces the next four with asterisks and
	 * keeps the last four. For "12345678901" (length 11), suffix = substring(7, 11) = "8901" and
	 * prefix = substring(0, 3) = "123", giving "123****8901". That result is then formatted into
	 * the message template. Any exception, such as a string shorter than eight characters, is
	 * printed and "" is returned.
	 */
	private static String maskPhoneNumber(String phoneNumber) {
		String masked = "";
		try {
			int length = phoneNumber.length();
			String suffix = phoneNumber
					.substring(length - 4, length);
			String prefix = phoneNumber
					.substring(0, length - 8)
					+ "****" + suffix;
			masked = String.format(PluginMessageTable.getMessage(
					UiStringKey.verify_sms_code_message_1), prefix);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return masked;
	}

	/**
	 * Ignores a listener that is already registered, so a listener is never called twice for one
	 * result.
	 */
	public final void addListener(BindCallback listener) {
		if (listeners == null)
			return;
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public final void notifyListeners(Map result) {
		if (listeners != null) {
			for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
				BindCallback listener = (BindCallback) iterator.next();
				listener.onBindResult(result);
			}
		}
	}

	/**
	 * Also hides the progress view, if one was set, so a pending loading state does not stay on
	 * screen after the panel is gone.
	 */
	public final void hide() {
		setVisibility(View.GONE);
		if (progress != null) {
			progress.hide();
		}
	}

	/**
	 * Removes the title, background and back button.
	 */
	public final void hideChrome() {
		titleView.setVisibility(View.GONE);
		this.setBackgroundDrawable(null);
		backButton.setVisibility(View.GONE);
	}

	/**
	 * The single tip container currently inside contentLayout, or null when none is shown; hideTip
	 * clears it so the next showTip builds a new one.
	 */
	private View tipLayout;

	/**
	 * Reuses an existing tip by updating the TextView with id 10001. Otherwise it builds a
	 * container anchored above the input row. The tip starts INVISIBLE, and TipShowRunnable2 is
	 * posted to the tip view so that it runs after the view has been attached.
	 */
	private void showTip(String msg) {
		if (tipLayout != null) {
			TextView tipView = (TextView) tipLayout.findViewById(10001);
			tipView.setText(msg);
			return;
		}
		RelativeLayout layout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ABOVE,
				VerifyPayAddViewId.VERIFY_SMS_CODE_INPUT_ID.ordinal());
		contentLayout.addView(layout, params);
		TextView tipView = new TextView(activity);
		tipView.setId(10001);
		tipView.setText(msg);
		tipView.setTextColor(Color.parseColor("#e46052"));
		resourceLoader.applyDrawable(tipView, "tip_bg.9.png", themeName);
		tipView.setPadding(4, 0, 4, 0);
		tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
		layout.addView(tipView, new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		tipView.setVisibility(View.INVISIBLE);
		tipView.post(new TipShowRunnable2(this, tipView));
		tipLayout = layout;
	}

	public final void hideTip() {
		if (tipLayout != null) {
			contentLayout.removeView(tipLayout);
			tipLayout = null;
		}
	}

	/**
	 * Clears the refuse-bind preference first, so the flag is reset even when validation then
	 * fails. The checks run in order (empty, ViewUtils.isValidCode, exactly 6 characters); the
	 * first one that fails shows its tip and returns. Only a code that passes all three reaches
	 * pageController.changeTo(5, -1, null).
	 */
	public final void submitCode() {
		// 清除拒绝绑定的标记
		PrefsStore.setSharedBoolean(activity,
				"gamecenter_sdk_plugin_key_refuse_bind", false);

		hideTip();
		smsCode = codeEdit.getText().toString();
		AppLog.debug("VerifySMSCodeDialog", "phone number is " + phoneNumber);
		AppLog.debug("VerifySMSCodeDialog", "sms code length is " + smsCode.length());
		if (TextUtils.isEmpty(smsCode)) {
			showTip(StringResolver.getString(
					PluginString.error_empty_sms_code));
			return;
		}
		if (!ViewUtils.isValidCode(smsCode)) {
			showTip(StringResolver.getString(
					PluginString.error_invaid_sms_code));
			return;
		}
		if (smsCode.length() != 6) {
			showTip(StringResolver.getString(PluginString
					.error_invaid_sms_code_len));
			return;
		}
		pageController.changeTo(5, -1, null);
	}

	/**
	 * Shows the loading state and runs ProgressDelayTask with the code one second later, posted on
	 * the progress view.
	 */
	public static void startVerifyProgress(VerifySMSCodeDialogPayAdd add, String code) {
		add.progress.showWithLoading(StringResolver.getString(
				PluginString.verify_sms_code_progress));
		add.progress.postDelayed(new ProgressDelayTask(add, code), 1000);
	}

	/**
	 * Hides the progress view, moves pageController to state 4 and then shows the error text as a
	 * tip.
	 */
	public static void onVerifyFailed(VerifySMSCodeDialogPayAdd add, String errorMessage) {
		add.progress.hide();
		add.pageController.changeTo(4, -1, null);
		add.showTip(errorMessage);
	}

	public static void scheduleTimeout(VerifySMSCodeDialogPayAdd add) {
		// Posts ErrorDismissRunnable on the progress view five seconds later.
		add.progress.postDelayed(new ErrorDismissRunnable(add), 5000);
	}

	/**
	 * Shows the current value and then decrements it (postfix), so a start of 120 displays 120
	 * down to 1 and re-enables the button on the tick that sees 0. That takes about 120 seconds in
	 * all. Each tick that is not the last posts a CountdownRunnable one second ahead.
	 */
	private void tickCountdown() {
		if (countdownSeconds <= 0) {
			countingDown = false;
			refreshButton.setEnabled(true);
			refreshButton.setText(StringResolver.getString(
					PluginString.verify_sms_code_refresh));
		} else {
			countingDown = true;
			String label = StringResolver.getString(
					PluginString.verify_sms_code_refresh)
					+ "\n("
					+ Integer.toString(countdownSeconds--)
					+ "s)";
			refreshButton.setText(label);
			handler.postDelayed(new CountdownRunnable(this), 1000);
		}
	}

	private void startCountdown() {
		// Does nothing before createInputRow has created the button. Otherwise it disables the
		// button, resets the count to 120 and runs the first tick at once.
		if (refreshButton != null) {
			refreshButton.setEnabled(false);
			countdownSeconds = 120;
			tickCountdown();
		}
	}

	/**
	 * Hides the soft keyboard and shows the progress message before PhoneVerifyTask runs, so
	 * progress must already be set.
	 */
	public final void sendSmsCode() {
		ViewUtils.hideInputMethod(activity);
		progress.show(StringResolver.getString(
				PluginString.verify_phone_number_progress));
		new PhoneVerifyTask(this).execute(new Void[0]);
	}

	public void setVerifyProgress(VerifyProgress progress) {
		this.progress = progress;
	}

}
