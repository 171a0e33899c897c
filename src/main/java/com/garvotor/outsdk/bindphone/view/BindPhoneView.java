/*
 * Builds the whole phone-binding screen in code as one RelativeLayout: a title bar, a scrolling
 * column of text lines, password, phone, SMS-code and user-name input boxes with their tip bubbles
 * and clear buttons, action buttons and a success row, plus suggestion and progress overlays
 * stacked on top. Control moves through BindPhoneState objects picked by numeric id in
 * switchState. The id of the active state is written into the bindInfo intent so that show() can
 * resume at the same step. The listener and state objects built with this reach the private
 * widgets, tip strings and countdown counters through the many static accessors that take the view
 * as their argument. The flow ends in finishWithResult, which either reports to an
 * OnFinishedListener or sets a result on the hosting Activity and closes it.
 */
package com.garvotor.outsdk.bindphone.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.account.AccountUtils;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.BindPhoneIntent;
import com.qihoo.gamecenter.sdk.plugin.SmsCodeCountdown;
import com.qihoo.gamecenter.sdk.plugin.PhoneInputFocusListener;
import com.qihoo.gamecenter.sdk.plugin.PhoneInputClearListener;
import com.qihoo.gamecenter.sdk.plugin.PhoneInputTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.PasswordInputFocusListener;
import com.qihoo.gamecenter.sdk.plugin.PasswordInputClearListener;
import com.qihoo.gamecenter.sdk.plugin.PasswordInputTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.AccountInputFocusListener;
import com.qihoo.gamecenter.sdk.plugin.AccountInputClickListener;
import com.qihoo.gamecenter.sdk.plugin.AccountInputClearListener;
import com.qihoo.gamecenter.sdk.plugin.ConfirmClickListener;
import com.qihoo.gamecenter.sdk.plugin.ViewRedrawRunnable;
import com.qihoo.gamecenter.sdk.plugin.TouchRefreshListener;
import com.qihoo.gamecenter.sdk.plugin.CloseClickListener;
import com.qihoo.gamecenter.sdk.plugin.CodeInputTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.CodeInputFocusListener;
import com.qihoo.gamecenter.sdk.plugin.CodeInputClearListener;
import com.qihoo.gamecenter.sdk.plugin.NameInputTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.BindPhoneState;
import com.qihoo.gamecenter.sdk.plugin.OnFinishedListener;
import com.qihoo.gamecenter.sdk.plugin.BindSuccessState;
import com.qihoo.gamecenter.sdk.plugin.SetUserNameState;
import com.qihoo.gamecenter.sdk.plugin.UiInitPage;
import com.qihoo.gamecenter.sdk.plugin.NewPhoneNumPage;
import com.qihoo.gamecenter.sdk.plugin.NewPhoneSmsCodePage;
import com.qihoo.gamecenter.sdk.plugin.CurrentPasswordPage;
import com.qihoo.gamecenter.sdk.plugin.WaitLoginPage;
import com.qihoo.gamecenter.sdk.plugin.WaitSetUserNamePage;
import com.qihoo.gamecenter.sdk.plugin.WaitVerifyAndBindNewPhoneState;
import com.qihoo.gamecenter.sdk.plugin.BindPhoneViewId;
import com.qihoo.gamecenter.sdk.plugin.LayoutHelper;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;
import com.garvotor.outsdk.component.ProgressBarView;
import com.garvotor.outsdk.component.ProgressView;
import com.garvotor.outsdk.component.SuggestView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Root view of the binding screen. It is created hidden and only appears once show() runs. It owns
 * every widget, so the state classes change the screen only through the static accessors below.
 */
public class BindPhoneView extends RelativeLayout {
	/** current countdown */
	private int countdownSeconds = 0;

	/**
	 * A second counter, separate from countdownSeconds. It is only changed by resetCountdownTicks
	 * and increaseCountdownTicks and read through getCountdownTicks.
	 */
	private int countdownTicks;

	/**
	 * Untyped list that this class never reads or fills itself. It is handed out as the live
	 * instance by getItemList, so callers share and mutate the same list.
	 */
	private ArrayList itemList = new ArrayList();
	/**
	 * Looked up by state id in switchState. A non-null hit is used as is. A miss builds a fresh
	 * state object for that id.
	 */
	private SparseArray stateCache = new SparseArray();
	private Activity activity;
	private BindPhoneIntent bindInfo;
	/**
	 * Created on the thread that builds the view. It runs the countdown runnable and the redraw
	 * posted from onLayout, and callers reach it through getUiHandler or getHandler.
	 */
	private Handler handler = new Handler();
	/**
	 * The state now driving the screen. It is null until the first switchState. handleBack reports
	 * false while it is null.
	 */
	private BindPhoneState currentState;
	/**
	 * One confirm listener built with this view. The constructor attaches it to the cancel button.
	 */
	private View.OnClickListener clickListener = new ConfirmClickListener(this);
	/**
	 * Countdown step built with this view. startCountdown posts it on handler, and startCountdown
	 * and finishWithResult remove pending copies of it.
	 */
	private Runnable countDownRunnable = new SmsCodeCountdown(this);

	/**
	 * When set, finishWithResult passes the callback JSON to it and leaves the Activity open. When
	 * null, the Activity itself receives the result and is finished.
	 */
	private OnFinishedListener listener;

	/** tip of password edit. */
	private String passwordTip = null;

	/** tip of phone number edit. */
	private String phoneTip = null;

	/** tip of SMS code edit. */
	private String smsTip = null;

	/** tip of user name edit. */
	private String userNameTip = null;

	/**
	 * Converts sizes with dpToPx, builds layout params, and loads the drawables used for
	 * backgrounds and images. It must exist before any other widget is built, so the constructor
	 * creates it first.
	 */
	private LayoutHelper layoutHelper;

	/** OK、取消button */
	private Button nextStepButton;
	private Button cancelButton;

	/**
	 * Gets no click listener in this class. Other code reaches it through getSmsCodeButton.
	 */
	private Button getSmsCodeButton;
	/** base widget */
	private View titleLayout;
	private TextView titleText;
	private ProgressView progressView;
	private ProgressBarView progressBarView;
	private TextView userInfoText;
	private TextView bindSuggestText;
	private TextView maskedPhoneText;
	private TextView smsNoteView;
	private View successLayout;
	private Button confirmButton;
	/**
	 * Floating list tied to userNameEdit. It sits in the root layout rather than the scroll
	 * column, so alignSuggestView must move it by top margin to line up under the user-name box.
	 */
	private SuggestView suggestView;
	/** 密码框 */
	private TextView passwordTipView;
	private View passwordBox;
	private EditText passwordEdit;
	private ImageView clearPasswordButton;
	/** 手机号码框 */
	private TextView phoneTipView;
	private View phoneBox;
	private EditText phoneEdit;
	private ImageView clearPhoneButton;
	/** 验证码框 */
	private TextView smsTipView;
	private View smsBox;
	private EditText smsCodeEdit;
	private ImageView clearSmsButton;
	/** 用户名框 */
	private TextView userNameNoteView;
	private TextView userNameTipView;
	private View userNameBox;
	private EditText userNameEdit;
	private ImageView clearUserNameButton;
	private TextView successText;

	/**
	 * Builds every widget once, in the order they stack in the column. Each box starts with its
	 * tip hidden, and the whole view ends hidden. Which parts appear is decided later by the
	 * states through the show and hide accessors.
	 */
	public BindPhoneView(Activity activity, BindPhoneIntent bindInfo) {
		super(activity);

		this.activity = activity;
		this.bindInfo = bindInfo;

		layoutHelper = new LayoutHelper(activity);

		// The root fills its parent; the white background shows wherever the scroll column does
		// not reach.
		setLayoutParams(createRelativeParams(-1, -1));
		setBackgroundColor(Color.WHITE);

		// Title bar 38 units high. It holds a centered icon-and-title group and a back button on
		// the left; the title text itself is filled in later by updateTitle.
		RelativeLayout titleLayout = new RelativeLayout(this.activity);
		titleLayout.setLayoutParams(createLinearParams(-1, 38));
		setBg(titleLayout, "reg_title_bg.9.png");

		LinearLayout titleContainer = new LinearLayout(this.activity);
		RelativeLayout.LayoutParams params = createRelativeParams(-2, 34);
		params.addRule(13);
		titleContainer.setLayoutParams(params);
		titleContainer.setGravity(17);

		ImageView titleIcon = new ImageView(this.activity);
		LinearLayout.LayoutParams iconParams = createLinearParams(18, 18);
		iconParams.rightMargin = scaleSize(8);
		titleIcon.setLayoutParams(iconParams);
		titleIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		setBg(titleIcon, "reg_logo.png");
		titleContainer.addView(titleIcon);

		titleText = new TextView(this.activity);
		titleText.setGravity(17);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 17.0F));
		titleContainer.addView(titleText);

		titleLayout.addView(titleContainer);

		// The back button closes the screen through CloseClickListener. Its padding of 14 by 12
		// units shrinks the arrow image inside the 42 by 38 touch area.
		ImageView backButton = new ImageView(this.activity);
		RelativeLayout.LayoutParams backParams = createRelativeParams(42, 38);
		backParams.addRule(9);
		backParams.addRule(15);
		backButton.setLayoutParams(backParams);
		setImg(backButton, "reg_title_back.png");
		backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setBg(backButton, "reg_title_btn_back_normal.9.png",
				"reg_title_btn_back_press.9.png", null);
		int hPadding = scaleSize(14);
		int vPadding = scaleSize(12);
		backButton.setPadding(hPadding, vPadding, hPadding, vPadding);
		backButton.setOnClickListener(new CloseClickListener(this));

		titleLayout.addView(backButton);
		this.titleLayout = titleLayout;
		// The enum ordinal serves as the view id. It has to be set before the scroll view's layout
		// rule below refers to the same ordinal.
		this.titleLayout.setId(BindPhoneViewId.TITLE_LAYOUT_ID.ordinal());
		addView(this.titleLayout);

		// The scroll view holds the whole form column, so on small screens the boxes and buttons
		// can still be reached by scrolling.
		ScrollView scrollView = new ScrollView(this.activity);
		RelativeLayout.LayoutParams scrollParams = createRelativeParams(-1, -1);
		scrollParams.addRule(3, BindPhoneViewId.TITLE_LAYOUT_ID.ordinal());
		scrollParams.addRule(14);
		scrollView.setLayoutParams(scrollParams);
		scrollView.setVerticalScrollBarEnabled(true);
		// Touches on the scroll area go to TouchRefreshListener built with this view.
		scrollView.setOnTouchListener(new TouchRefreshListener(this));

		LinearLayout contentLayout = new LinearLayout(this.activity);
		// A vertical column with 20 units of side padding. All form rows are added to it top to
		// bottom in display order.
		contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
				layoutHelper.dpToPx(-1), layoutHelper.dpToPx(-1)));
		int h = scaleSize(20);
		contentLayout.setPadding(h, 0, h, 0);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		userInfoText = new TextView(this.activity);
		LinearLayout.LayoutParams userInfoParams = createLinearParams(-1, -2);
		userInfoParams.topMargin = scaleSize(30);
		userInfoParams.bottomMargin = scaleSize(12);
		userInfoText.setLayoutParams(userInfoParams);
		userInfoText.setGravity(Gravity.LEFT);
		userInfoText.setSingleLine(true);
		// Long names stay on one line with the middle elided, so both the start and the end of the
		// name remain readable.
		userInfoText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		userInfoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.7F));

		contentLayout.addView(userInfoText);

		bindSuggestText = new TextView(this.activity);
		LinearLayout.LayoutParams suggestParams = createLinearParams(-1, -2);
		suggestParams.bottomMargin = scaleSize(12);
		bindSuggestText.setLayoutParams(suggestParams);
		bindSuggestText.setGravity(Gravity.LEFT);
		bindSuggestText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.7F));
		bindSuggestText.setTextColor(Color.BLACK);

		contentLayout.addView(bindSuggestText);

		maskedPhoneText = new TextView(this.activity);
		LinearLayout.LayoutParams maskedParams = createLinearParams(-1, -2);
		maskedParams.bottomMargin = scaleSize(12);
		maskedPhoneText.setLayoutParams(maskedParams);
		maskedPhoneText.setGravity(Gravity.LEFT);
		maskedPhoneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.7F));
		maskedPhoneText.setTextColor(Color.BLACK);

		contentLayout.addView(maskedPhoneText);

		// Tip bubbles get a negative top margin of 6 units plus one 13.3sp text height. This pulls
		// each bubble up into the gap above its input box. The pattern repeats for the phone, SMS
		// and user-name tips.
		passwordTipView = new TextView(this.activity);
		LinearLayout.LayoutParams passwordTipParams = createLinearParams(-2, -2);
		int negativeMargin = -(scaleSize(6) + Utils.sp2px(this.activity, 13.3F));
		passwordTipParams.topMargin = negativeMargin;
		passwordTipView.setLayoutParams(passwordTipParams);
		int tipPadding = scaleSize(8);
		int tipPaddingV = scaleSize(3);
		passwordTipView.setPadding(tipPadding, tipPaddingV, tipPadding,
				tipPaddingV);
		passwordTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.3F));
		passwordTipView.setTextColor(-1810350);
		setBg(passwordTipView, "tip_bg.9.png");
		// The tip starts hidden. showPasswordTips reveals it only once passwordTip holds text.
		hidePasswordTips();
		contentLayout.addView(passwordTipView);

		LinearLayout passwordLayout = new LinearLayout(this.activity);
		// The input box row is 50 units high: a label on the left, the edit text filling the
		// middle, and a clear icon on the right.
		LinearLayout.LayoutParams passwordLayoutParams = createLinearParams(-1,
				50);
		passwordLayoutParams.bottomMargin = scaleSize(12);
		passwordLayout.setLayoutParams(passwordLayoutParams);
		passwordLayout.setOrientation(LinearLayout.HORIZONTAL);
		passwordLayout.setGravity(Gravity.CENTER_VERTICAL);
		setBgMdpi(passwordLayout, "input_box_.9.png");
		int p1 = scaleSize(5);
		int p2 = scaleSize(4);
		int p3 = scaleSize(8);
		int p4 = scaleSize(2);
		passwordLayout.setPadding(p1, p2, p3, p4);

		TextView passwordLabel = new TextView(this.activity);
		passwordLabel.setLayoutParams(createLinearParams(-2, -2));
		passwordLabel.setTextColor(Color.BLACK);
		passwordLabel.setText(OutRes
				.getString(OutRes.string.login_password_is));
		passwordLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.7F));
		passwordLayout.addView(passwordLabel);

		passwordEdit = new EditText(this.activity);
		// A zero width with weight 1 gives the edit text all the row width left after the label
		// and the clear icon.
		LinearLayout.LayoutParams passwordEditParams = createLinearParams(0, -2);
		passwordEditParams.weight = 1.0F;
		passwordEdit.setLayoutParams(passwordEditParams);

		passwordEdit.setId(BindPhoneViewId.PASSWORD_EDIT_ID.ordinal());
		passwordEdit.setPadding(scaleSize(10), 0, 0, 0);
		passwordEdit.setBackgroundColor(Color.TRANSPARENT);
		passwordEdit.setTextColor(Color.BLACK);
		passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.7F));
		passwordEdit.setHintTextColor(Color.LTGRAY);

		passwordEdit.setHint(OutRes
				.getString(OutRes.string.input_password_hint));

		passwordEdit.setSingleLine();
		passwordEdit
				.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		// Text and focus listeners built with this view react to edits. The clear icon is wired
		// below and, per updateClearButton, appears only while the field has text.
		passwordEdit.addTextChangedListener(new PasswordInputTextWatcher(this));
		passwordEdit.setOnFocusChangeListener(new PasswordInputFocusListener(this));

		passwordLayout.addView(passwordEdit);

		// Clear icon, hidden at first. PasswordInputClearListener handles taps on it.
		clearPasswordButton = new ImageView(this.activity);
		clearPasswordButton.setLayoutParams(createLinearParams(19, 20));
		setBg(clearPasswordButton, "del.png");
		clearPasswordButton.setVisibility(View.GONE);
		clearPasswordButton.setOnClickListener(new PasswordInputClearListener(this));
		passwordLayout.addView(clearPasswordButton);

		this.passwordBox = passwordLayout;
		contentLayout.addView(passwordBox);

		phoneTipView = new TextView(this.activity);
		LinearLayout.LayoutParams phoneTipParams = createLinearParams(-2, -2);
		int phoneTipMargin = -(scaleSize(6) + Utils.sp2px(this.activity, 13.3F));
		phoneTipParams.topMargin = phoneTipMargin;
		phoneTipView.setLayoutParams(phoneTipParams);
		int phoneTipPadH = scaleSize(8);
		int phoneTipPadV = scaleSize(3);
		phoneTipView.setPadding(phoneTipPadH, phoneTipPadV, phoneTipPadH,
				phoneTipPadV);
		phoneTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.3F));
		phoneTipView.setTextColor(-1810350);
		setBg(phoneTipView, "tip_bg.9.png");
		hidePhoneTips();
		contentLayout.addView(phoneTipView);

		LinearLayout phoneLayout = new LinearLayout(this.activity);
		LinearLayout.LayoutParams phoneLayoutParams = createLinearParams(-1, 50);
		phoneLayoutParams.bottomMargin = scaleSize(12);
		phoneLayout.setLayoutParams(phoneLayoutParams);
		phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
		phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
		setBgMdpi(phoneLayout, "input_box_.9.png");
		int pp1 = scaleSize(5);
		int pp2 = scaleSize(4);
		int pp3 = scaleSize(8);
		int pp4 = scaleSize(2);
		phoneLayout.setPadding(pp1, pp2, pp3, pp4);

		TextView phoneLabel = new TextView(this.activity);
		phoneLabel.setLayoutParams(createLinearParams(-2, -2));
		phoneLabel.setTextColor(Color.BLACK);
		phoneLabel.setText(OutRes.getString(OutRes.string.phone_num_is));
		phoneLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.7F));
		phoneLayout.addView(phoneLabel);

		phoneEdit = new EditText(this.activity);
		LinearLayout.LayoutParams phoneEditParams = createLinearParams(0, -2);
		phoneEditParams.weight = 1.0F;
		phoneEdit.setLayoutParams(phoneEditParams);

		phoneEdit.setId(BindPhoneViewId.PHONE_NUM_EDIT_ID.ordinal());
		phoneEdit.setPadding(scaleSize(10), 0, 0, 0);
		phoneEdit.setBackgroundColor(Color.TRANSPARENT);
		phoneEdit.setTextColor(Color.BLACK);
		phoneEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.7F));

		phoneEdit.setHintTextColor(Color.LTGRAY);
		phoneEdit.setHint(OutRes.getString(OutRes.string.input_phone_num_hint));

		phoneEdit.setSingleLine();
		// TYPE_CLASS_PHONE brings up the phone keypad. The length filter below caps input at 20
		// characters, and anything typed past that is dropped.
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);

		InputFilter filter = new InputFilter.LengthFilter(20);
		phoneEdit.setFilters(new InputFilter[] { filter });

		phoneEdit.addTextChangedListener(new PhoneInputTextWatcher(this));
		phoneEdit.setOnFocusChangeListener(new PhoneInputFocusListener(this));

		phoneLayout.addView(phoneEdit);

		clearPhoneButton = new ImageView(this.activity);
		clearPhoneButton.setLayoutParams(createLinearParams(19, 20));

		setBg(clearPhoneButton, "del.png");
		clearPhoneButton.setVisibility(8);

		clearPhoneButton.setOnClickListener(new PhoneInputClearListener(this));

		phoneLayout.addView(clearPhoneButton);

		this.phoneBox = phoneLayout;
		contentLayout.addView(phoneBox);

		// Grey note under the phone box. updateSmsNoteView shows it only in auto-verify mode, and
		// hideSmsNoteView hides it.
		smsNoteView = new TextView(this.activity);
		LinearLayout.LayoutParams smsNoteParams = createLinearParams(-1, -2);
		smsNoteParams.bottomMargin = scaleSize(18);
		smsNoteView.setLayoutParams(smsNoteParams);
		smsNoteView.setTextColor(-5066062);
		smsNoteView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 12.0F));
		smsNoteView.setText(OutRes
				.getString(OutRes.string.send_sms_code_note));

		contentLayout.addView(smsNoteView);

		smsTipView = new TextView(this.activity);
		LinearLayout.LayoutParams smsTipParams = createLinearParams(-2, -2);
		int smsTipMargin = -(scaleSize(6) + Utils.sp2px(this.activity, 13.3F));
		smsTipParams.topMargin = smsTipMargin;
		smsTipView.setLayoutParams(smsTipParams);
		int smsTipPadH = scaleSize(8);
		int smsTipPadV = scaleSize(3);
		smsTipView.setPadding(smsTipPadH, smsTipPadV, smsTipPadH, smsTipPadV);
		smsTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.3F));
		smsTipView.setTextColor(-1810350);
		setBg(smsTipView, "tip_bg.9.png");
		hideSmsTips();
		contentLayout.addView(smsTipView);

		// The SMS row splits into two weighted parts: the code input box and the get-code button.
		LinearLayout smsLayout = new LinearLayout(this.activity);
		LinearLayout.LayoutParams smsLayoutParams = createLinearParams(-1, 50);
		smsLayoutParams.bottomMargin = scaleSize(12);
		smsLayout.setLayoutParams(smsLayoutParams);
		smsLayout.setOrientation(LinearLayout.HORIZONTAL);
		smsLayout.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout smsInputLayout = new LinearLayout(this.activity);
		// Both children get width 0, so spare width is split by weight. With 1.0 against 0.6, the
		// input takes 1.0/1.6 = 62.5 percent of the row and the button takes 37.5 percent.
		smsInputLayout.setLayoutParams(createWeightedParams(50, 1.0f));
		smsInputLayout.setOrientation(LinearLayout.HORIZONTAL);
		smsInputLayout.setGravity(Gravity.CENTER_VERTICAL);
		setBgMdpi(smsInputLayout, "input_box_.9.png");
		int smsInputP1 = scaleSize(5);
		int smsInputP2 = scaleSize(4);
		int smsInputP3 = scaleSize(8);
		int smsInputP4 = scaleSize(2);
		smsInputLayout.setPadding(smsInputP1, smsInputP2, smsInputP3,
				smsInputP4);

		TextView smsLabel = new TextView(this.activity);
		smsLabel.setLayoutParams(createLinearParams(-2, -2));
		smsLabel.setTextColor(Color.BLACK);
		smsLabel.setText(OutRes.getString(OutRes.string.sms_code_is));
		smsLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.7F));
		smsInputLayout.addView(smsLabel);

		smsCodeEdit = new EditText(this.activity);
		// createWeightedParams takes height first. Here that means wrap-content height, width 0
		// and weight 1, so the code field takes all the width the label and clear icon leave.
		smsCodeEdit.setLayoutParams(createWeightedParams(-2, 1));
		smsCodeEdit.setId(BindPhoneViewId.SMS_CODE_EDIT_ID.ordinal());
		smsCodeEdit.setPadding(scaleSize(10), 0, 0, 0);
		smsCodeEdit.setBackgroundColor(Color.TRANSPARENT);
		smsCodeEdit.setTextColor(Color.BLACK);
		smsCodeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.7F));
		smsCodeEdit.setHintTextColor(Color.LTGRAY);
		smsCodeEdit.setHint(OutRes.getString(OutRes.string.input_sms_code_hint));
		smsCodeEdit.setSingleLine();
		smsCodeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		InputFilter smsFilter = new InputFilter.LengthFilter(20);
		smsCodeEdit.setFilters(new InputFilter[] { smsFilter });
		smsCodeEdit.addTextChangedListener(new CodeInputTextWatcher(this));
		smsCodeEdit.setOnFocusChangeListener(new CodeInputFocusListener(this));
		smsInputLayout.addView(smsCodeEdit);

		clearSmsButton = new ImageView(this.activity);
		clearSmsButton.setLayoutParams(createLinearParams(19, 20));
		setBg(clearSmsButton, "del.png");
		clearSmsButton.setVisibility(8);
		clearSmsButton.setOnClickListener(new CodeInputClearListener(this));
		smsInputLayout.addView(clearSmsButton);

		smsLayout.addView(smsInputLayout);

		// Weight 0.6 against the input box's 1.0. Its initial text is the get-code string.
		getSmsCodeButton = new Button(this.activity);
		getSmsCodeButton.setLayoutParams(createWeightedParams(50, 0.6f));
		getSmsCodeButton.setTextColor(Color.BLACK);
		getSmsCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.7F));
		setBg(getSmsCodeButton, "quit_game_btn_normal.9.png",
				"quit_game_btn_press.9.png", null);
		getSmsCodeButton.setText(OutRes.getString(OutRes.string.get_sms_code));
		smsLayout.addView(getSmsCodeButton);

		this.smsBox = smsLayout;
		contentLayout.addView(smsBox);

		userNameNoteView = new TextView(this.activity);
		LinearLayout.LayoutParams userNoteParams = createLinearParams(-1, -2);
		userNoteParams.bottomMargin = scaleSize(18);
		userNameNoteView.setLayoutParams(userNoteParams);
		userNameNoteView.setTextColor(-5066062);
		userNameNoteView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 12.0F));
		userNameNoteView.setText(OutRes
				.getString(OutRes.string.set_user_name_note));

		contentLayout.addView(userNameNoteView);

		userNameTipView = new TextView(this.activity);
		LinearLayout.LayoutParams userTipParams = createLinearParams(-2, -2);
		int userTipMargin = -(scaleSize(6) + Utils.sp2px(this.activity, 13.3F));
		userTipParams.topMargin = userTipMargin;
		userNameTipView.setLayoutParams(userTipParams);
		int userTipPadH = scaleSize(8);
		int userTipPadV = scaleSize(3);
		userNameTipView.setPadding(userTipPadH, userTipPadV, userTipPadH,
				userTipPadV);
		userNameTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.3F));
		userNameTipView.setTextColor(-1810350);
		setBg(userNameTipView, "tip_bg.9.png");
		hideUserNameTips();
		contentLayout.addView(userNameTipView);

		LinearLayout userNameLayout = new LinearLayout(this.activity);

		// The ordinal id marks the user-name row. alignSuggestView measures this row's position
		// and height.
		userNameLayout.setId(BindPhoneViewId.USER_NAME_LAYOUT_ID.ordinal());

		LinearLayout.LayoutParams userLayoutParams = createLinearParams(-1, 50);
		userLayoutParams.bottomMargin = scaleSize(12);
		userNameLayout.setLayoutParams(userLayoutParams);
		userNameLayout.setOrientation(LinearLayout.HORIZONTAL);
		userNameLayout.setGravity(Gravity.CENTER_VERTICAL);
		setBgMdpi(userNameLayout, "input_box_.9.png");
		int userP1 = scaleSize(5);
		int userP2 = scaleSize(4);
		int userP3 = scaleSize(8);
		int userP4 = scaleSize(2);
		userNameLayout.setPadding(userP1, userP2, userP3, userP4);

		TextView userLabel = new TextView(this.activity);
		userLabel.setLayoutParams(createLinearParams(-2, -2));
		userLabel.setTextColor(Color.BLACK);
		userLabel.setText(OutRes.getString(OutRes.string.user_name_is));
		userLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.7F));
		userNameLayout.addView(userLabel);

		userNameEdit = new EditText(this.activity);
		userNameEdit.setLayoutParams(createWeightedParams(-2, 1));
		userNameEdit.setId(BindPhoneViewId.USER_NAME_EDIT_ID.ordinal());
		userNameEdit.setPadding(scaleSize(10), 0, 0, 0);
		userNameEdit.setBackgroundColor(Color.TRANSPARENT);
		userNameEdit.setTextColor(Color.BLACK);
		userNameEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.7F));
		userNameEdit.setHintTextColor(Color.LTGRAY);
		userNameEdit.setHint(OutRes
				.getString(OutRes.string.input_user_name_hint));
		userNameEdit.setSingleLine();
		userNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		userNameEdit.setImeOptions(5);

		userNameEdit.addTextChangedListener(new NameInputTextWatcher(this));
		// The user-name field has focus, click and text listeners, and the clear icon below is
		// wired with AccountInputClearListener.
		userNameEdit.setOnFocusChangeListener(new AccountInputFocusListener(this));
		userNameEdit.setOnClickListener(new AccountInputClickListener(this));
		userNameLayout.addView(userNameEdit);

		clearUserNameButton = new ImageView(this.activity);
		clearUserNameButton.setLayoutParams(createLinearParams(19, 20));
		setBg(clearUserNameButton, "del.png");
		clearUserNameButton.setVisibility(8);
		clearUserNameButton.setOnClickListener(new AccountInputClearListener(this));
		userNameLayout.addView(clearUserNameButton);

		userNameBox = userNameLayout;
		contentLayout.addView(userNameBox);

		// Its text is not set here. showNextStepButton or showBindButton set it depending on the
		// step and on isModifyBind.
		nextStepButton = new Button(this.activity);
		LinearLayout.LayoutParams nextParams = createLinearParams(-1, 50);
		nextParams.bottomMargin = scaleSize(12);
		nextStepButton.setLayoutParams(nextParams);
		nextStepButton.setTextColor(-1);
		nextStepButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.7F));
		setBg(nextStepButton, "dr_btn_normal.9.png", "dr_btn_press.9.png", null);
		contentLayout.addView(nextStepButton);

		cancelButton = new Button(this.activity);
		LinearLayout.LayoutParams cancelParams = createLinearParams(-1, 50);
		cancelParams.bottomMargin = scaleSize(12);
		cancelButton.setLayoutParams(cancelParams);
		cancelButton.setTextColor(-10066330);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.7F));
		setBg(cancelButton, "quit_game_btn_normal.9.png",
				"quit_game_btn_press.9.png", null);
		// The cancel button shares the single ConfirmClickListener instance kept in clickListener.
		cancelButton.setOnClickListener(clickListener);

		contentLayout.addView(cancelButton);

		successLayout = new LinearLayout(this.activity);
		LinearLayout.LayoutParams successParams = createLinearParams(-1, -2);
		successParams.topMargin = scaleSize(25);
		successParams.bottomMargin = scaleSize(25);
		successLayout.setLayoutParams(successParams);

		ImageView successIcon = new ImageView(this.activity);
		LinearLayout.LayoutParams successIconParams = createLinearParams(-2, -2);
		successIconParams.rightMargin = scaleSize(10);
		successIcon.setLayoutParams(successIconParams);
		int sp1 = scaleSize(5);
		int sp2 = scaleSize(5);
		int sp3 = scaleSize(5);
		int sp4 = scaleSize(5);
		successIcon.setPadding(sp1, sp2, sp3, sp4);
		// If the check-mark drawable cannot be loaded, the icon is hidden instead, so the success
		// row shows its text alone.
		Drawable checkIcon = this.layoutHelper.resLoader
				.getResourceDrawable_V2("qihoo_pay_sucess.png");
		if (checkIcon != null) {
			setBg(successIcon, checkIcon);
		} else {
			successIcon.setVisibility(8);
		}

		((LinearLayout) successLayout).addView(successIcon);

		successText = new TextView(this.activity);
		LinearLayout.LayoutParams successTextParams = createLinearParams(-2, -2);
		successTextParams.gravity = Gravity.CENTER_VERTICAL;

		successText.setLayoutParams(successTextParams);
		successText.setTextColor(-16777216);
		successText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.7F));
		((LinearLayout) successLayout).addView(successText);

		contentLayout.addView(successLayout);

		// A static note with 1.5 line spacing. No field keeps it, so no accessor changes it after
		// construction.
		TextView bindNoteView = new TextView(this.activity);
		LinearLayout.LayoutParams noteParams = createLinearParams(-1, -2);
		noteParams.bottomMargin = scaleSize(12);
		bindNoteView.setLayoutParams(noteParams);
		bindNoteView.setTextColor(-5066062);
		bindNoteView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 12.0F));
		bindNoteView.setLineSpacing(0.0F, 1.5F);
		bindNoteView.setText(OutRes.getString(OutRes.string.bind_phone_note));

		contentLayout.addView(bindNoteView);

		// Confirm button with fixed confirm text. getConfirmButton exposes it so other code can
		// attach behaviour.
		confirmButton = new Button(this.activity);
		LinearLayout.LayoutParams confirmParams = createLinearParams(-1, 50);
		confirmParams.bottomMargin = scaleSize(12);
		confirmButton.setLayoutParams(confirmParams);
		confirmButton.setTextColor(-1);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(this.activity, 13.7F));
		setBg(confirmButton, "dr_btn_normal.9.png", "dr_btn_press.9.png", null);
		confirmButton.setText(OutRes.getString(OutRes.string.confirm));

		contentLayout.addView(confirmButton);

		scrollView.addView(contentLayout);
		addView(scrollView);

		// Added after the scroll view, so RelativeLayout draws it above the form. Its top margin
		// is filled in later by alignSuggestView.
		suggestView = new SuggestView(this.activity, userNameEdit);
		RelativeLayout.LayoutParams suggestViewParams = createRelativeParams(-1,
				-2);
		suggestViewParams.leftMargin = scaleSize(15);
		suggestViewParams.rightMargin = scaleSize(15);
		suggestViewParams.addRule(14);
		suggestView.setLayoutParams(suggestViewParams);
		suggestView.hide();
		addView(suggestView);

		// A full-size overlay added after the form, so it covers the form while shown. It starts
		// hidden.
		progressView = new ProgressView(this.activity);
		progressView.setLayoutParams(createRelativeParams(-1, -1));
		progressView.setBackgroundColor(1495803944);

		progressView.hide();
		addView(progressView);

		// A progress bar overlay with a verifying note, range 0 to 100, starting at 0. It is added
		// last so it sits above everything else.
		progressBarView = new ProgressBarView(this.activity);
		progressBarView.setLayoutParams(createRelativeParams(-1, -1));
		progressBarView.setNoteText(OutRes
				.getString(OutRes.string.phone_num_verifing));

		progressBarView.setMax(100);
		progressBarView.setProgress(0);

		progressBarView.hide();
		addView(progressBarView);

		// Hidden until show() picks a state and makes the view visible.
		setVisibility(GONE);
	}

	/**
	 * Hides the whole SMS row and its tip but keeps smsTip, so showSmsBox can bring the same
	 * message back.
	 */
	private void hideSmsBox() {
		this.smsBox.setVisibility(GONE);
		hideSmsTips();
	}

	/**
	 * Showing the row also re-shows the stored smsTip. If the tip is empty, showSmsTips keeps the
	 * bubble hidden.
	 */
	private void showSmsBox() {
		this.smsBox.setVisibility(VISIBLE);
		showSmsTips();
	}

	private void hideSmsTips() {
		SdkLog.debug("BindPhoneView", "hideSmsCodeEditTips");
		smsTipView.setVisibility(GONE);
	}

	/**
	 * Text in smsTip decides visibility: null or empty hides the bubble, anything else is shown as
	 * its text.
	 */
	private void showSmsTips() {
		SdkLog.debug("BindPhoneView", "showSmsCodeEditTips" + smsTip);
		if (TextUtils.isEmpty(smsTip)) {
			hideSmsTips();
		} else {
			smsTipView.setVisibility(VISIBLE);
			smsTipView.setText(smsTip);
		}
	}

	/** 隐藏用户名编辑框提示信息 */
	private void hideUserNameTips() {
		SdkLog.debug("BindPhoneView", "hideUserNameEditTips");
		userNameTipView.setVisibility(GONE);
	}

	/**
	 * Same rule as the other tip methods: an empty userNameTip hides the bubble, otherwise its
	 * text is shown.
	 */
	private void showUserNameTips() {
		SdkLog.debug("BindPhoneView", "showUserNameEditTips" + userNameTip);
		if (TextUtils.isEmpty(userNameTip)) {
			hideUserNameTips();
		} else {
			userNameTipView.setVisibility(VISIBLE);
			userNameTipView.setText(userNameTip);
		}
	}

	/**
	 * Moves focus to the edit first, then shows the clear icon only when the field holds text. An
	 * empty string hides it.
	 */
	public static void updateClearButton(EditText edit, ImageView clearButton) {
		edit.requestFocus();

		if (TextUtils.isEmpty(edit.getText().toString())) {
			clearButton.setVisibility(View.GONE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Places the suggestion list 2 px below the user-name row, measured in the root's frame. For
	 * example, with the row at window y 400, the root at y 100 and a row height of 150, topMargin
	 * becomes 400 - 100 + 150 + 2 = 452. The result is only right after layout has given the row
	 * real coordinates and height.
	 */
	public static void alignSuggestView(BindPhoneView view) {
		int[] userLayoutLocation = Utils.getPositionInWindow(view.userNameBox);
		int[] rootLocation = Utils.getOffsetInWindow(view);

		int top = userLayoutLocation[1] - rootLocation[1]
				+ view.userNameBox.getHeight() + 2;

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.suggestView
				.getLayoutParams();
		params.topMargin = top;
		view.suggestView.setLayoutParams(params);
	}

	/**
	 * Thin wrappers so the constructor goes through layoutHelper's size handling for every param.
	 */
	private RelativeLayout.LayoutParams createRelativeParams(int width, int height) {
		return layoutHelper.createRelativeParams(width, height);
	}

	/**
	 * Width is fixed at 0 so that weight alone splits the row's spare space; the first argument is
	 * the height.
	 */
	private LinearLayout.LayoutParams createWeightedParams(int height,
			float weight) {
		return layoutHelper.createWeightedLinearParams(0, height, weight);
	}

	private LinearLayout.LayoutParams createLinearParams(int width, int height) {
		return layoutHelper.createLinearParams(width, height);
	}

	/**
	 * Converts a design size in dp to pixels through layoutHelper. All margins and paddings above
	 * pass through it.
	 */
	private int scaleSize(int size) {
		return layoutHelper.dpToPx(size);
	}

	/**
	 * Always writes error_code 0 and adds error_msg only for non-empty input. For "success" the
	 * result is {"error_code":0,"error_msg":"success"}. If put throws, the exception is printed
	 * and whatever fields were already added are returned.
	 */
	private static String buildCallbackJson(String callbackUrl) {
		JSONObject callbackJson = new JSONObject();
		try {
			callbackJson.put("error_code", 0);
			if (!TextUtils.isEmpty(callbackUrl)) {
				callbackJson.put("error_msg", callbackUrl);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SdkLog.debug("BindPhoneView",
				"toCallbackJsonString=" + callbackJson.toString());
		return callbackJson.toString();
	}

	/**
	 * Must be set before the flow finishes to take effect, because finishWithResult checks it at
	 * that moment.
	 */
	public void setListener(OnFinishedListener listener) {
		this.listener = listener;
	}

	/**
	 * Resolves a state object for the id, either from stateCache or newly built. It resets the old
	 * state, records the id in the intent, then starts and submits the new one. Only ids 0 through
	 * 8 map to a state class.
	 */
	private void switchState(int stateId) {
		BindPhoneState item = (BindPhoneState) stateCache.get(stateId);
		if (item == null) {
			// Ids map in order: 0 initial page, 1 current password, 2 wait login, 3 set user name,
			// 4 wait set user name, 5 new phone number, 6 wait verify and bind, 7 new phone SMS
			// code, 8 bind success.
			switch (stateId) {
			case 0:
				item = new UiInitPage(this, (byte) 0);
				break;
			case 1:
				item = new CurrentPasswordPage(this, (byte) 0);
				break;
			case 2:
				item = new WaitLoginPage(this, (byte) 0);
				break;
			case 3:
				item = new SetUserNameState(this, (byte) 0);
				break;
			case 4:
				item = new WaitSetUserNamePage(this, (byte) 0);
				break;
			case 5:
				item = new NewPhoneNumPage(this, (byte) 0);
				break;
			case 6:
				item = new WaitVerifyAndBindNewPhoneState(this, (byte) 0);
				break;
			case 7:
				item = new NewPhoneSmsCodePage(this, (byte) 0);
				break;
			case 8:
				item = new BindSuccessState(this, (byte) 0);
				break;
			}
		}

		// If the current state equals the resolved one, the switch ends here: no reset, no intent
		// write, no restart.
		if (currentState != null) {
			if (currentState.equals(item)) {
				return;
			}
			// The old state is reset before the new one runs, so its changes to the shared widgets
			// do not linger.
			currentState.reset();
		}
		currentState = item;

		// Storing the id under bpi_ui_state is what lets show() come back to this step later.
		bindInfo.intent.putExtra("bpi_ui_state", stateId);
		// start runs before submit on every switch.
		currentState.start();
		currentState.submit();
	}

	/**
	 * Public entry to the private switchState for code outside the class; switchStateOf forwards
	 * here too.
	 */
	public static void changeState(BindPhoneView view, int stateId) {
		view.switchState(stateId);
	}

	/**
	 * Checks the phone edit in a fixed order, and each failure writes a tip into phoneTip and
	 * shows it. Only a passing number is stored in the intent as bpi_new_phone_num and clears the
	 * tip.
	 */
	public static boolean validatePhoneNumInternal(BindPhoneView view) {
		String phoneNum = view.phoneEdit.getText().toString().trim();

		if (TextUtils.isEmpty(phoneNum)) {
			view.phoneTip = OutRes
					.getString(OutRes.string.phone_num_cannot_empty);
			view.showPhoneTips();
			return false;
		}

		int len = phoneNum.length();
		boolean valid = AccountUtils.isPhoneNumValid(phoneNum);
		if (!valid) {
			// The length tip is used only for all-digit input outside 11 to 14 characters; for
			// example "123456789" has 9 digits and gets the length tip. Any other invalid input,
			// such as "12a45678901", gets the generic wrong-number tip.
			if (AccountUtils.isDigitString(phoneNum)
					&& (len > 14 || len < 11)) {
				view.phoneTip = OutRes
						.getString(OutRes.string.phone_num_length_illegal);
				view.showPhoneTips();
				return false;
			}
			view.phoneTip = OutRes
					.getString(OutRes.string.wrong_phone_num_pls_input_again);
			view.showPhoneTips();
			return false;
		}

		// 填写手机号和已绑定的设备一样
		if (AccountUtils.getFormalPhoneNum(phoneNum).equals(
				AccountUtils.getFormalPhoneNum(view.bindInfo.getCurrPhoneNum()))) {
			// The new number is compared with the bound one after both go through
			// getFormalPhoneNum, so differently written forms of the same number count as equal.
			view.phoneTip = OutRes
					.getString(OutRes.string.already_bind_this_phone_num);
			view.showPhoneTips();
			return false;
		}
		// The accepted number is kept trimmed but not normalised. The tip is cleared so a later
		// showPhoneTips keeps the bubble hidden.
		view.bindInfo.intent.putExtra("bpi_new_phone_num", phoneNum);
		view.phoneTip = null;
		view.hidePhoneTips();

		return true;
	}

	public static void hideMaskedPhoneNumText(BindPhoneView view) {
		view.maskedPhoneText.setVisibility(GONE);
	}

	public static void hideSmsNoteView(BindPhoneView view) {
		view.smsNoteView.setVisibility(GONE);
	}

	public static void hideBindSuggestText(BindPhoneView view) {
		view.bindSuggestText.setVisibility(GONE);
	}

	private void hideUserInfoText() {
		userInfoText.setVisibility(GONE);
	}

	public static void hideUserInfo(BindPhoneView view) {
		view.hideUserInfoText();
	}

	public static void hideCancelButton(BindPhoneView view) {
		view.cancelButton.setVisibility(GONE);
	}

	public static void hideNextStepButton(BindPhoneView view) {
		view.nextStepButton.setVisibility(GONE);
	}

	/**
	 * Hides the row and its bubble but keeps userNameTip, so showUserNameBox can restore the
	 * message.
	 */
	public static void hideUserNameBox(BindPhoneView view) {
		view.userNameBox.setVisibility(GONE);

		view.hideUserNameTips();
	}

	public static void hideUserNameNoteView(BindPhoneView view) {
		view.userNameNoteView.setVisibility(GONE);
	}

	private void hidePasswordTips() {
		SdkLog.debug("BindPhoneView", "hidePasswordEditTips");
		passwordTipView.setVisibility(GONE);
	}

	private void showPasswordTips() {
		SdkLog.debug("BindPhoneView", "showPasswordEditTips" + passwordTip);
		if (TextUtils.isEmpty(passwordTip)) {
			hidePasswordTips();
		} else {
			passwordTipView.setVisibility(VISIBLE);
			passwordTipView.setText(passwordTip);
		}
	}

	private void hidePhoneTips() {
		SdkLog.debug("BindPhoneView", "hidePhoneNumEditTips");
		phoneTipView.setVisibility(GONE);
	}

	private void showPhoneTips() {
		SdkLog.debug("BindPhoneView", "showPhoneNumEditTips" + phoneTip);
		if (TextUtils.isEmpty(phoneTip)) {
			hidePhoneTips();
		} else {
			phoneTipView.setVisibility(VISIBLE);
			phoneTipView.setText(phoneTip);
		}
	}

	/**
	 * Same pattern as the other hide-box methods: the row and bubble go away while passwordTip
	 * stays stored.
	 */
	public static void hidePasswordBox(BindPhoneView view) {
		view.passwordBox.setVisibility(GONE);
		view.hidePasswordTips();
	}

	public static void hidePhoneBox(BindPhoneView view) {
		view.phoneBox.setVisibility(GONE);
		view.hidePhoneTips();
	}

	/**
	 * Auto-verify mode goes to state 5, the new phone number page; otherwise it goes to state 7,
	 * the new phone SMS code page.
	 */
	private void selectFlowState() {
		if (bindInfo.isAutoVerify()) {
			switchState(5);
		} else {
			switchState(7);
		}
	}

	public static void startFlowState(BindPhoneView view) {
		view.selectFlowState();
	}

	/**
	 * Resumes at the id saved in bpi_ui_state, or state 0 if none was saved. The view becomes
	 * visible only after the state has set up its widgets.
	 */
	public final void show() {
		switchState(bindInfo.intent.getIntExtra("bpi_ui_state", 0));
		setVisibility(0);
	}

	/**
	 * Ends the flow and reports the outcome through one of three paths: the listener, an Activity
	 * result code, or the Activity's execCallback with the JSON.
	 */
	private void finishWithResult(final boolean success, String callbackJson) {
		// Stops any pending countdown tick so it cannot fire against a finished flow.
		handler.removeCallbacks(countDownRunnable);

		if (listener != null) {
			listener.onFinished(callbackJson);
		} else {
			// With internal_invoke true, only RESULT_OK or RESULT_CANCELED is set and the JSON is
			// dropped. Otherwise the hosting Activity must implement ActivityInitInterface,
			// because it is cast to receive the JSON.
			boolean internalInvoke = bindInfo.intent.getBooleanExtra(
					"internal_invoke", false);
			if (internalInvoke) {
				if (success) {
					activity.setResult(Activity.RESULT_OK);
				} else {
					activity.setResult(Activity.RESULT_CANCELED);
				}
			} else {
				((ActivityInitInterface) activity).execCallback(callbackJson);
			}
			// The Activity is finished only on the paths without a listener.
			activity.finish();
		}
	}

	/**
	 * Reports success with {"error_code":0,"error_msg":"success"}.
	 */
	public static void finishWithSuccess(BindPhoneView view) {
		view.finishWithResult(true, buildCallbackJson("success"));
	}

	/**
	 * Cancel passes null as the JSON, so a listener or execCallback receives null rather than an
	 * object.
	 */
	public static void finishWithCancel(BindPhoneView view) {
		view.finishWithResult(false, null);
	}

	/**
	 * 取消当前状态
	 * 
	 * @return true 表示存在当前状态，false 表示没有
	 */
	public final boolean handleBack() {
		boolean processed = false;
		if (currentState != null) {
			// Back handling is left to the current state's cancel; the view itself changes nothing
			// here.
			currentState.cancel();
			processed = true;
		}
		return processed;
	}

	public static View getSuccessLayout(BindPhoneView view) {
		return view.successLayout;
	}

	public static Button getConfirmButton(BindPhoneView view) {
		return view.confirmButton;
	}

	public static ProgressView getProgressView(BindPhoneView view) {
		return view.progressView;
	}

	public static ProgressBarView getProgressBarView(BindPhoneView view) {
		return view.progressBarView;
	}

	/**
	 * Picks the modify-binding title or the first-binding title from isModifyBind.
	 */
	public static void updateTitle(BindPhoneView view) {
		if (view.bindInfo.isModifyBind()) {
			view.titleText.setText(OutRes.getString(OutRes.string.modify_bind_phone_title));
		} else {
			view.titleText.setText(OutRes.getString(OutRes.string.bind_phone_title));
		}
	}

	public static BindPhoneIntent getBindInfo(BindPhoneView view) {
		return view.bindInfo;
	}

	/**
	 * Shows the user line only when a display name exists; the name is inserted into an HTML
	 * template and rendered with Html.fromHtml. An empty or null name hides the line.
	 */
	public static void showUserInfoText(BindPhoneView view) {
		if (!TextUtils.isEmpty(view.bindInfo.getShowName())) {
			String userName = view.bindInfo.getShowName();
			view.userInfoText.setText(Html.fromHtml(userName != null ? String.format(
					OutRes.getString(OutRes.string.user360_html), userName) : ""));
			view.userInfoText.setVisibility(VISIBLE);
		} else {
			view.hideUserInfoText();
		}
	}

	/**
	 * In modify mode the bound number is shown masked: the first 3 and last 3 characters are kept
	 * with **** between. For example 13812345678 becomes 138****678 inside the modify text. An
	 * empty formal number is set as is.
	 */
	public static void showMaskedPhoneNumText(BindPhoneView view) {
		if (view.bindInfo.isModifyBind()) {
			String formalPhoneNum = AccountUtils.getFormalPhoneNum(view.bindInfo.getCurrPhoneNum());
			if (!TextUtils.isEmpty(formalPhoneNum)) {
				// 隐藏号码中间部分
				String masked = formalPhoneNum.substring(0, 3) + "****"
						+ formalPhoneNum.substring(formalPhoneNum.length() - 3);
				formalPhoneNum = String.format(OutRes.getString(OutRes.string.modify_bind_text), masked);
			}
			view.maskedPhoneText.setText(formalPhoneNum);
		}
		// The line is made visible in every mode, even when its text was not changed above.
		view.maskedPhoneText.setVisibility(VISIBLE);
	}

	public static void showPasswordBox(BindPhoneView view) {
		view.passwordBox.setVisibility(VISIBLE);
		view.showPasswordTips();
	}

	/**
	 * Only modify mode sets the next-step text. Otherwise the button keeps whatever text it
	 * already had.
	 */
	public static void showNextStepButton(BindPhoneView view) {
		if (view.bindInfo.isModifyBind()) {
			view.nextStepButton.setText(OutRes.getString(OutRes.string.next_step));
		}
		view.nextStepButton.setVisibility(VISIBLE);
	}

	public static void showPasswordEditTips(BindPhoneView view) {
		view.showPasswordTips();
	}

	public static Button getNextStepButton(BindPhoneView view) {
		return view.nextStepButton;
	}

	/**
	 * The cancel text depends on the mode: cancel-modify when changing an existing binding,
	 * do-it-later for a first binding.
	 */
	public static void showCancelButton(BindPhoneView view) {
		if (view.bindInfo.isModifyBind()) {
			view.cancelButton.setText(OutRes.getString(OutRes.string.cancel_modify));
		} else {
			view.cancelButton.setText(OutRes.getString(OutRes.string.do_it_later));
		}
		view.cancelButton.setVisibility(VISIBLE);
	}

	public static Activity getActivity(BindPhoneView view) {
		return view.activity;
	}

	public static void showUserNameNoteView(BindPhoneView view) {
		view.userNameNoteView.setVisibility(VISIBLE);
	}

	public static void showUserNameBox(BindPhoneView view) {
		view.userNameBox.setVisibility(VISIBLE);
		view.showUserNameTips();
	}

	public static void showUserNameEditTips(BindPhoneView view) {
		view.showUserNameTips();
	}

	/**
	 * Returns the live list, not a copy, so changes made by the caller show up in the view's
	 * field.
	 */
	public static ArrayList getItemList(BindPhoneView view) {
		return view.itemList;
	}

	public static void showBindSuggestText(BindPhoneView view) {
		if (view.bindInfo.isModifyBind()) {
			view.bindSuggestText.setText(OutRes.getString(OutRes.string.suggest_bind_new_phone_text));
		} else {
			view.bindSuggestText.setText(OutRes.getString(OutRes.string.suggest_bind_text));
		}
		view.bindSuggestText.setVisibility(VISIBLE);
	}

	public static void showPhoneBox(BindPhoneView view) {
		view.phoneBox.setVisibility(VISIBLE);
		view.showPhoneTips();
	}

	public static int getCountdownSeconds(BindPhoneView view) {
		return view.countdownSeconds;
	}

	public static String getOutString(OutRes.string key) {
		return OutRes.getString(key);
	}

	/**
	 * Normalises the number first. A non-empty result is placed into the success message; an empty
	 * or null result is returned unchanged instead of a message.
	 */
	public static String formatBindSuccessText(String phoneNum) {
		String formalPhoneNum = AccountUtils.getFormalPhoneNum(phoneNum);
		return !TextUtils.isEmpty(formalPhoneNum)
				? String.format(OutRes.getString(OutRes.string.bind_x_phone_success), formalPhoneNum)
				: formalPhoneNum;
	}

	/**
	 * Only stores the text. The bubble changes when showPasswordTips or showPasswordBox runs next.
	 */
	public static void setPasswordTip(BindPhoneView view, String tip) {
		view.passwordTip = tip;
	}

	/**
	 * Auto-verify shows the SMS note under the phone box; manual verification hides it.
	 */
	public static void updateSmsNoteView(BindPhoneView view) {
		if (view.bindInfo.isAutoVerify()) {
			view.smsNoteView.setVisibility(VISIBLE);
		} else {
			view.smsNoteView.setVisibility(GONE);
		}
	}

	/**
	 * Unlike showNextStepButton, this always sets the text: bind-new-phone in modify mode,
	 * bind-now otherwise.
	 */
	public static void showBindButton(BindPhoneView view) {
		if (view.bindInfo.isModifyBind()) {
			view.nextStepButton.setText(OutRes.getString(OutRes.string.bind_new_phone));
		} else {
			view.nextStepButton.setText(OutRes.getString(OutRes.string.bind_phone_now));
		}
		view.nextStepButton.setVisibility(VISIBLE);
	}

	/**
	 * This is the reverse of updateSmsNoteView: auto-verify hides the SMS row, manual verification
	 * shows it with any stored tip.
	 */
	public static void updateSmsInput(BindPhoneView view) {
		if (view.bindInfo.isAutoVerify()) {
			view.hideSmsBox();
		} else {
			view.showSmsBox();
		}
	}

	/**
	 * Returns the formal form of the stored new number, or null on any failure. The failure paths
	 * handle the tip differently, so callers must handle null.
	 */
	public static String checkNewPhoneNum(BindPhoneView view) {
		String phoneNum = view.bindInfo.getNewPhoneNum();
		if (!TextUtils.isEmpty(phoneNum)) {
			// Only lengths 11 to 14 are accepted; for example, a 10-character number takes the
			// length-illegal branch.
			if (phoneNum.length() <= 14 && phoneNum.length() >= 11) {
				String formalPhoneNum = AccountUtils.getFormalPhoneNum(phoneNum);
				if (!TextUtils.isEmpty(formalPhoneNum)) {
					return formalPhoneNum;
				}
				view.phoneTip = OutRes
						.getString(OutRes.string.wrong_phone_num_pls_input_again);
				// After a failed normalisation, or an empty number, the tip is stored and the flow
				// restarts at state 5 or 7 through selectFlowState.
				view.selectFlowState();
			} else {
				view.phoneTip = OutRes
						.getString(OutRes.string.phone_num_length_illegal);
				// A bad length shows the tip directly instead of switching state.
				view.showPhoneTips();
			}
		} else {
			view.phoneTip = OutRes
					.getString(OutRes.string.phone_num_cannot_empty);
			view.selectFlowState();
		}
		return null;
	}

	/**
	 * Reads the code from the bpi_sms_code intent extra; an empty string is returned as null.
	 */
	public static String getSmsCode(BindPhoneView view) {
		String smsCode = view.bindInfo.intent.getStringExtra("bpi_sms_code");
		return TextUtils.isEmpty(smsCode) ? null : smsCode;
	}

	/**
	 * Returns the formal form of the bound number, or null when the raw or normalised value is
	 * empty.
	 */
	public static String getCurrentPhoneNum(BindPhoneView view) {
		String phoneNum = view.bindInfo.getCurrPhoneNum();
		if (!TextUtils.isEmpty(phoneNum)) {
			String formalPhoneNum = AccountUtils.getFormalPhoneNum(phoneNum);
			if (!TextUtils.isEmpty(formalPhoneNum)) {
				return formalPhoneNum;
			}
		}
		return null;
	}

	/**
	 * Returns 0 so callers can reset and read the counter in one call.
	 */
	public static int resetCountdownTicks(BindPhoneView view) {
		view.countdownTicks = 0;
		return 0;
	}

	public static int getCountdownTicks(BindPhoneView view) {
		return view.countdownTicks;
	}

	/**
	 * Restarts the countdown at 120. Removing pending runnables first keeps two timers from
	 * running at once, and the first tick is posted 1050 ms later.
	 */
	public static void startCountdown(BindPhoneView view) {
		view.countdownSeconds = 120;
		view.handler.removeCallbacks(view.countDownRunnable);
		view.handler.postDelayed(view.countDownRunnable, 1050L);
	}

	/**
	 * Post-increment: returns the value before the step. For example, with 3 ticks this returns 3
	 * and leaves 4.
	 */
	public static int increaseCountdownTicks(BindPhoneView view) {
		return view.countdownTicks++;
	}

	/**
	 * Only zeroes the counter. The handler queue is left untouched, unlike in startCountdown and
	 * finishWithResult.
	 */
	public static void stopCountdown(BindPhoneView view) {
		view.countdownSeconds = 0;
	}

	public static void showSmsInput(BindPhoneView view) {
		view.showSmsBox();
	}

	public static void hideSmsInput(BindPhoneView view) {
		view.hideSmsBox();
	}

	/**
	 * A non-empty trimmed code is saved into bindInfo and clears the tip. An empty code stores and
	 * shows the cannot-be-empty tip and returns false.
	 */
	public static boolean validateSmsCode(BindPhoneView view) {
		String smsCode = view.smsCodeEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(smsCode)) {
			view.bindInfo.setSmsCode(smsCode);
			view.smsTip = null;
			view.hideSmsTips();
			return true;
		}
		view.smsTip = OutRes.getString(OutRes.string.sms_code_cannot_empty);
		view.showSmsTips();
		return false;
	}

	public static String getPhoneTip(BindPhoneView view) {
		return view.phoneTip;
	}

	public static String getSmsTip(BindPhoneView view) {
		return view.smsTip;
	}

	public static void showSmsCodeEditTips(BindPhoneView view) {
		view.showSmsTips();
	}

	public static void showPhoneNumEditTips(BindPhoneView view) {
		view.showPhoneTips();
	}

	public static TextView getSuccessText(BindPhoneView view) {
		return view.successText;
	}

	/**
	 * Like stopCountdown, but returns 0 so the caller can use the new value directly.
	 */
	public static int resetCountdownSeconds(BindPhoneView view) {
		view.countdownSeconds = 0;
		return 0;
	}

	public static void setPhoneTip(BindPhoneView view, String tip) {
		view.phoneTip = tip;
	}

	public static Button getSmsCodeButton(BindPhoneView view) {
		return view.getSmsCodeButton;
	}

	public static void setSmsTip(BindPhoneView view, String tip) {
		view.smsTip = tip;
	}

	/**
	 * Post-decrement: returns the value before the step. Right after startCountdown the first call
	 * returns 120 and leaves 119.
	 */
	public static int decreaseCountdownSeconds(BindPhoneView view) {
		return view.countdownSeconds--;
	}

	public static void setUserNameTip(BindPhoneView view, String tip) {
		view.userNameTip = tip;
	}

	/**
	 * The same Handler that runs the countdown; getHandler returns it too.
	 */
	public static Handler getUiHandler(BindPhoneView view) {
		return view.handler;
	}

	public static SuggestView getSuggestView(BindPhoneView view) {
		return view.suggestView;
	}

	public static ImageView getClearPasswordButton(BindPhoneView view) {
		return view.clearPasswordButton;
	}

	public static void hidePasswordEditTips(BindPhoneView view) {
		view.hidePasswordTips();
	}

	public static EditText getPasswordEdit(BindPhoneView view) {
		return view.passwordEdit;
	}

	public static ImageView getClearPhoneButton(BindPhoneView view) {
		return view.clearPhoneButton;
	}

	public static void hidePhoneNumEditTips(BindPhoneView view) {
		view.hidePhoneTips();
	}

	public static EditText getPhoneEdit(BindPhoneView view) {
		return view.phoneEdit;
	}

	public static ImageView getClearSmsButton(BindPhoneView view) {
		return view.clearSmsButton;
	}

	public static void hideSmsCodeEditTips(BindPhoneView view) {
		view.hideSmsTips();
	}

	public static EditText getSmsCodeEdit(BindPhoneView view) {
		return view.smsCodeEdit;
	}

	public static ImageView getClearUserNameButton(BindPhoneView view) {
		return view.clearUserNameButton;
	}

	public static void hideUserNameEditTips(BindPhoneView view) {
		view.hideUserNameTips();
	}

	public static EditText getUserNameEdit(BindPhoneView view) {
		return view.userNameEdit;
	}

	/**
	 * Runs the normal layout first so positions are final.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		SdkLog.debug("BindPhoneView", "onLayout changed=" + changed);

		// Only when the bounds changed and the suggestion list is showing is a ViewRedrawRunnable
		// posted. Posting lets it run after this layout pass returns rather than inside it.
		if (changed && suggestView != null
				&& suggestView.getVisibility() == VISIBLE) {
			handler.post(new ViewRedrawRunnable(this));
		}
	}

	/**
	 * Each setBg variant hands the view to layoutHelper; this one applies an already loaded
	 * drawable.
	 */
	public void setBg(View view, Drawable drawable) {
		layoutHelper.setBackground(view, drawable);
	}

	/**
	 * Loads the named image through layoutHelper and sets it as the background.
	 */
	public void setBg(View view, String resName) {
		layoutHelper.loadBackgroundUrl(view, resName);
	}

	/**
	 * Takes separate images for the normal, pressed and focused looks; a null name, as in every
	 * call here for focused, leaves that look unset.
	 */
	public void setBg(View view, String normalRes, String pressedRes,
			String focusedRes) {
		layoutHelper.loadBackgroundStates(view, normalRes, pressedRes,
				focusedRes);
	}

	/**
	 * Goes through loadBackgroundDrawable rather than loadBackgroundUrl; all four input boxes use
	 * this path.
	 */
	public void setBgMdpi(View view, String resName) {
		layoutHelper.loadBackgroundDrawable(view, resName);
	}

	/**
	 * Sets the image content of an ImageView, not its background; used for the back arrow.
	 */
	public void setImg(ImageView imageView, String resName) {
		layoutHelper.loadImage(imageView, resName);
	}

	/**
	 * Second names for the accessors above, each forwarding one call with no extra logic, so
	 * changing a target method changes its alias too.
	 */
	public static Handler getHandler(BindPhoneView view) { return view.handler; }
	public static void switchStateOf(BindPhoneView view, int stateId) { changeState(view, stateId); }
	public static void selectFlowStateOf(BindPhoneView view) { startFlowState(view); }
	public static void finishCancel(BindPhoneView view) { finishWithCancel(view); }
	public static void finishSuccess(BindPhoneView view) { finishWithSuccess(view); }
	public static void updateTitleOf(BindPhoneView view) { updateTitle(view); }
	public static void updateUserInfoTextOf(BindPhoneView view) { showUserInfoText(view); }
	public static void hideUserInfoTextOf(BindPhoneView view) { hideUserInfo(view); }
	public static void updateMaskedPhoneOf(BindPhoneView view) { showMaskedPhoneNumText(view); }
	public static void hideMaskedPhoneOf(BindPhoneView view) { hideMaskedPhoneNumText(view); }
	public static void showBindSuggestOf(BindPhoneView view) { showBindSuggestText(view); }
	public static void hideBindSuggestOf(BindPhoneView view) { hideBindSuggestText(view); }
	public static void showPasswordBoxOf(BindPhoneView view) { showPasswordBox(view); }
	public static void hidePasswordBoxOf(BindPhoneView view) { hidePasswordBox(view); }
	public static void showPhoneBoxOf(BindPhoneView view) { showPhoneBox(view); }
	public static void hidePhoneBoxOf(BindPhoneView view) { hidePhoneBox(view); }
	public static void showSmsBoxOf(BindPhoneView view) { showSmsInput(view); }
	public static void hideSmsBoxOf(BindPhoneView view) { hideSmsInput(view); }
	public static void updateSmsBoxOf(BindPhoneView view) { updateSmsInput(view); }
	public static void updateSmsNoteOf(BindPhoneView view) { updateSmsNoteView(view); }
	public static void hideSmsNoteOf(BindPhoneView view) { hideSmsNoteView(view); }
	public static void showUserNameBoxOf(BindPhoneView view) { showUserNameBox(view); }
	public static void hideUserNameBoxOf(BindPhoneView view) { hideUserNameBox(view); }
	public static void showUserNameNoteOf(BindPhoneView view) { showUserNameNoteView(view); }
	public static void hideUserNameNoteOf(BindPhoneView view) { hideUserNameNoteView(view); }
	public static void showNextStepButtonOf(BindPhoneView view) { showNextStepButton(view); }
	public static void hideNextStepButtonOf(BindPhoneView view) { hideNextStepButton(view); }
	/**
	 * This alias forwards to showBindButton, not showNextStepButton, so it sets the bind text and
	 * shows the button.
	 */
	public static void updateNextStepTextOf(BindPhoneView view) { showBindButton(view); }
	public static Button getNextStepButtonOf(BindPhoneView view) { return getNextStepButton(view); }
	public static void showCancelButtonOf(BindPhoneView view) { showCancelButton(view); }
	public static void hideCancelButtonOf(BindPhoneView view) { hideCancelButton(view); }
	public static void showPasswordTipsOf(BindPhoneView view) { showPasswordEditTips(view); }
	public static void hidePasswordTipsOf(BindPhoneView view) { hidePasswordEditTips(view); }
	public static void showPhoneTipOf(BindPhoneView view) { showPhoneNumEditTips(view); }
	public static void hidePhoneTipsOf(BindPhoneView view) { hidePhoneNumEditTips(view); }
	public static void showSmsTipOf(BindPhoneView view) { showSmsCodeEditTips(view); }
	public static void hideSmsTipsOf(BindPhoneView view) { hideSmsCodeEditTips(view); }
	public static void showUserNameTipsOf(BindPhoneView view) { showUserNameEditTips(view); }
	public static void hideUserNameTipsOf(BindPhoneView view) { hideUserNameEditTips(view); }
	/**
	 * This alias forwards to alignSuggestView, so it repositions the suggestion list under the
	 * user-name row.
	 */
	public static void layoutNextStep(BindPhoneView view) { alignSuggestView(view); }
	public static boolean validatePhoneNum(BindPhoneView view) { return validatePhoneNumInternal(view); }
	/**
	 * Forwards to checkNewPhoneNum, returning the formal number or null after setting a tip.
	 */
	public static String validateInitialPhone(BindPhoneView view) { return checkNewPhoneNum(view); }
	public static String getSmsCodeExtra(BindPhoneView view) { return getSmsCode(view); }
	public static String getFormalBindPhone(BindPhoneView view) { return getCurrentPhoneNum(view); }
	public static int getTick(BindPhoneView view) { return getCountdownTicks(view); }
	public static int resetTick(BindPhoneView view) { return resetCountdownTicks(view); }
	/**
	 * Keeps the post-increment result: returns the old tick count.
	 */
	public static int incrementTick(BindPhoneView view) { return increaseCountdownTicks(view); }
	public static int resetCountdown(BindPhoneView view) { return resetCountdownSeconds(view); }
	/**
	 * Keeps the post-decrement result: returns the seconds value from before the step.
	 */
	public static int decrementCountdown(BindPhoneView view) { return decreaseCountdownSeconds(view); }
	public static String formatBindSuccess(String phoneNum) { return formatBindSuccessText(phoneNum); }
}
