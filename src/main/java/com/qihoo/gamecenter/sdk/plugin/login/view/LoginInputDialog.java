/*
 * Builds and drives an Android login form inside a RelativeLayout: account and password fields
 * with a history drop-down, a captcha row, register and login buttons, and links for a forgotten
 * password and Weibo sign-in. The host creates the dialog, then must call setMainLayoutParent,
 * setAccountList and setManualLoginProgress before buildViews and doLogin, because those read
 * mainLayout, accountManager and loginProgress without null checks. show(Map) resets per-attempt
 * state and may start a login at once from map keys. doLogin packs the typed or stored credentials
 * into a LoginConfig and queues it on the PluginLayer with a fresh callback, and the JSON answer
 * goes through handleLoginResult, which either saves the account and finishes the Activity or
 * shows an error. The auto-login entry points choose a loginMethodType from stored history, saved
 * qt tokens or device tokens, and the static accessors at the end expose private fields and
 * methods to code outside the class.
 */
package com.qihoo.gamecenter.sdk.plugin.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.LoginUtils2;
import com.qihoo.gamecenter.sdk.plugin.PayResultCallback;
import com.qihoo.gamecenter.sdk.plugin.SmsRegister;
import com.qihoo.gamecenter.sdk.plugin.StringArrayCallback;
import com.qihoo.gamecenter.sdk.plugin.AccountDropDownAdapter;
import com.qihoo.gamecenter.sdk.plugin.LoginConfig;
import com.qihoo.gamecenter.sdk.plugin.UserHistory;
import com.qihoo.gamecenter.sdk.plugin.UserEntry;
import com.qihoo.gamecenter.sdk.plugin.OnValueSelectedListener;
import com.qihoo.gamecenter.sdk.plugin.MapDataStore;
import com.qihoo.gamecenter.sdk.plugin.ActionCallback3;
import com.qihoo.gamecenter.sdk.plugin.ViewId;
import com.qihoo.gamecenter.sdk.plugin.CaptchaResponseHandler;
import com.qihoo.gamecenter.sdk.plugin.LoginFocusListener;
import com.qihoo.gamecenter.sdk.plugin.UserNameWatcher;
import com.qihoo.gamecenter.sdk.plugin.ClearUserNameClickListener;
import com.qihoo.gamecenter.sdk.plugin.PasswordWatcher;
import com.qihoo.gamecenter.sdk.plugin.AccountFocusListener;
import com.qihoo.gamecenter.sdk.plugin.PasswordFocusListener;
import com.qihoo.gamecenter.sdk.plugin.LoginCallbackImpl;
import com.qihoo.gamecenter.sdk.plugin.ErrorToastRunnable;
import com.qihoo.gamecenter.sdk.plugin.ErrorDelayRunnable;
import com.qihoo.gamecenter.sdk.plugin.PhoneRegisterCallback;
import com.qihoo.gamecenter.sdk.plugin.EnterKeyListener;
import com.qihoo.gamecenter.sdk.plugin.LoginReportThread;
import com.qihoo.gamecenter.sdk.plugin.WeiboUserRunnable;
import com.qihoo.gamecenter.sdk.plugin.UserInfoCheckCallback;
import com.qihoo.gamecenter.sdk.plugin.DropDownCallback;
import com.qihoo.gamecenter.sdk.plugin.ViewClickListener2;
import com.qihoo.gamecenter.sdk.plugin.EditorActionListener3;
import com.qihoo.gamecenter.sdk.plugin.DropDownItemClickListener;
import com.qihoo.gamecenter.sdk.plugin.LoginFlowCallback;
import com.qihoo.gamecenter.sdk.plugin.AccountFlowCallback;
import com.qihoo.gamecenter.sdk.plugin.AccountListRunnable;
import com.qihoo.gamecenter.sdk.plugin.TokenLoginParams;
import com.qihoo.gamecenter.sdk.plugin.LoginCallback3;
import com.qihoo.gamecenter.sdk.plugin.WelcomeFloatingWindow;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.PluginLayer;
import com.qihoo.gamecenter.sdk.plugin.AccountUserListFetcher;
import com.qihoo.gamecenter.sdk.plugin.Modify360UserInfoTask;
import com.qihoo.gamecenter.sdk.plugin.BindAccountInfo;
import com.qihoo.gamecenter.sdk.plugin.WeiboUserInfo;
import com.qihoo.gamecenter.sdk.plugin.WeiboAccountStore;
import com.qihoo.gamecenter.sdk.plugin.WeiboLoginManager;
import com.qihoo.gamecenter.sdk.plugin.WeiboTokenCheckTask;
import com.qihoo.gamecenter.sdk.plugin.WeiboLoginResultListener;
import com.qihoo.gamecenter.sdk.plugin.RemovedUserListener;
import com.qihoo.gamecenter.sdk.plugin.WeiboLoginUtil;
import com.qihoo.gamecenter.sdk.plugin.WeiboAuthHelper;
import com.qihoo.gamecenter.sdk.plugin.AuthCallback;
import com.qihoo.gamecenter.sdk.plugin.ResultCallback3;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.AuthTask;
import com.qihoo.gamecenter.sdk.plugin.CaptchaRequest;
import com.qihoo.gamecenter.sdk.plugin.ResultCallback4;
import com.qihoo.gamecenter.sdk.plugin.CookieUtils2;
import com.qihoo.gamecenter.sdk.plugin.IntentExtras;
import com.qihoo.gamecenter.sdk.plugin.AppLog;
import com.qihoo.gamecenter.sdk.plugin.PrefsStore;
import com.qihoo.gamecenter.sdk.plugin.AccountEncoder;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The four interfaces are met by execute2, onUserRemoved, onAuthComplete and the Map-taking
 * onResult, which parses a JSON result carrying mobile and randpwd or tmptoken and turns it into a
 * login request.
 */
public class LoginInputDialog extends RelativeLayout implements ActionCallback3,
		RemovedUserListener, AuthCallback, ResultCallback3 {

	/**
	 * Queue that runs login tasks through addTask; its taskListener being non-null is one
	 * condition for the service auto-login route in tryAutoLoginBySdk.
	 */
	private PluginLayer loginController;
	/**
	 * Host channel told about progress and dialogs through onResult codes: 4 before silent or
	 * Weibo logins, 7 with a dlgtype entry for the SIM and phone-number dialogs. handleLoginResult
	 * and onUserRemoved also cast it to MapDataStore, so the object passed in must implement that
	 * interface too or those casts throw ClassCastException.
	 */
	private LoginCallback3 loginChannel;
	/**
	 * Parent that receives dropDownLayout in buildViews, so the account list floats outside
	 * rootLayout; it is set through setMainLayoutParent and must be set before buildViews.
	 */
	private RelativeLayout mainLayout;
	/**
	 * Launch intent: read for login_show_close_icon, function_code and the silent auto-login
	 * check, and handed on to captcha and SMS registration requests.
	 */
	private Intent intent;
	/**
	 * Passed with every asset path to ResourceLoader, so all drawables are looked up for this game
	 * id.
	 */
	private String gameId;
	/**
	 * True when the current attempt came from user action; it picks the save branch in
	 * handleLoginResult, decides whether the welcome window appears, and blocks
	 * finishSilentLoginIfFailed from closing the Activity.
	 */
	private boolean manualLogin;
	private RelativeLayout rootLayout;
	private LinearLayout contentLayout;
	private ImageView logoView;
	private RelativeLayout inputLayout;
	private TextView errorTip;
	private TextView accountTip;
	private EditText accountEdit;
	private ImageView dropDownButton;
	private RelativeLayout.LayoutParams clearAccountParams;
	private ImageView clearAccountButton;
	private TextView pwdTip;
	private EditText pwdEdit;
	private ImageView clearPwdButton;
	private RelativeLayout securityCodeLayout;
	private TextView securityCodeTip;
	private LinearLayout securityCodeClickLayout;
	private ImageView securityCodeImage;
	private TextView securityCodeClickTip;
	private EditText securityCodeEdit;
	private RelativeLayout buttonLayout;
	private Button registerButton;
	private Button loginButton;
	private LinearLayout regTipLayout;
	private ImageView regTipIcon;
	private TextView regTipText;
	private TextView forgetPwdView;
	private RelativeLayout loginLinksLayout;
	private TextView forgetPwdLink;
	private TextView weiboAccountText;
	private LinearLayout dropDownLayout;
	private ListView dropDownListView;
	private AccountDropDownAdapter dropDownAdapter;
	private ImageView closeButton;
	private boolean showCloseIcon;
	/**
	 * History of stored users; null until setAccountList runs, and read by buildViews, doLogin,
	 * getPassword and every save path.
	 */
	private UserHistory accountManager;
	private ResourceLoader resourceLoader;
	/**
	 * Progress UI used for manual logins, Weibo authorization and phone registration; null until
	 * setManualLoginProgress, and doLogin calls show on it without a null check.
	 */
	private ManualLoginProgress loginProgress;
	/**
	 * Set when requestAccountInfo starts a fetch; code outside reads it through requestTimeOf.
	 */
	private long requestTime;
	/**
	 * Token read from preferences under qt_login_qt by canAutoLoginBySdkSelf; doLogin sends it
	 * only when ViewUtils.hasQtLogin accepts the typed account.
	 */
	private String qtToken;

	private Activity activity;
	/**
	 * Which field show() focuses: 1 account, 2 password, 3 captcha; any other value leaves focus
	 * where it is.
	 */
	private int focusIndex = 1;
	private boolean dropDownShown = false;
	/**
	 * When false the account is saved with the marker none and doLogin takes the progress-dialog
	 * branch unless showAutoLoginProgress is set; fillStoredAccount clears it only for a stored
	 * none marker, and showLastAccount and clearAccountInput set it back to true.
	 */
	private boolean memoryPwd = true;
	/**
	 * True when pwdEdit holds the real password; getPassword then encodes the typed text,
	 * otherwise it fetches the stored password for the account, so the 10-character preview that
	 * fillStoredAccount puts in the field is never sent.
	 */
	private boolean realPwdShown = false;
	/**
	 * Key of the current captcha challenge, written through setCaptchaKey; when non-empty doLogin
	 * attaches it together with the typed code.
	 */
	private String captchaKey = null;
	/**
	 * CaptchaResponseHandler built around this dialog; every captcha fetch started by
	 * handleLoginResult delivers its answer here.
	 */
	private AuthTask securityCodeListener = null;
	/**
	 * Callback for the request in flight; replaced on every doLogin and on every
	 * createLoginCallback call, with the old one flagged isDone.
	 */
	private ResultCallback4 loginCallback;
	/**
	 * loginFlowCallback is handed to AccountUserListFetcher in requestAccountInfo;
	 * accountFlowCallback is only reached through accessors.
	 */
	private StringArrayCallback loginFlowCallback;
	private PayResultCallback accountFlowCallback;
	/**
	 * One listener object of each kind is shared by every view that needs it, and each holds a
	 * reference to this dialog.
	 */
	private View.OnKeyListener keyListener = new EnterKeyListener(this);
	private OnValueSelectedListener dropDownListener = new DropDownCallback(
			this);
	/**
	 * Only written and read through setKeepDropDown and isKeepDropDown.
	 */
	private boolean keepDropDown = false;
	private View.OnClickListener clickListener = new ViewClickListener2(this);
	private TextView.OnEditorActionListener editorActionListener = new EditorActionListener3(
			this);

	/**
	 * Marks a local-phone login; on success handleLoginResult then stores the qt cookie under
	 * qt_login_qt together with the account.
	 */
	private boolean localPhone = false;
	/**
	 * Device-bound credentials; doLogin sends the token with the device id only when deviceAccount
	 * equals the typed account.
	 */
	private String deviceAccount = null;
	private String deviceToken = null;
	/**
	 * Window flags given to the constructor; restoreWindowFlags writes them back during silent
	 * auto-login.
	 */
	private int originalWindowFlags = -1;
	/**
	 * When true, doLogin reports code 4 to the channel instead of showing the local progress
	 * dialog, even for manual attempts.
	 */
	private boolean showAutoLoginProgress = false;
	/**
	 * Route passed to LoginConfig.setLoginType. Values set in this class: 1 by the service check,
	 * 2 for account and password, 3 for token login, 4 for a saved qt token, 5 for device token, 6
	 * for Weibo; 0 means none chosen yet and resetLoginParams returns it there.
	 */
	private int loginMethodType = 0;
	/**
	 * Package-private; non-null only during a token login, and then handleLoginResult maps
	 * token-specific error codes to their own messages.
	 */
	TokenLoginParams tokenLoginParams = null;
	/**
	 * Message kept for ErrorDelayRunnable, which is posted 500 ms after a failed login with a
	 * server message.
	 */
	private String serverErrorMsg = null;
	/**
	 * Account of the last errno 5007 failure; the matching time below is set only when that name
	 * is non-empty.
	 */
	private String wrongAccount = null;
	private long wrongAccountTime = 0L;
	/**
	 * Name and label for the welcome window after a manual success; both must be non-empty,
	 * otherwise the typed account with the default user label is shown.
	 */
	private String wellComAccount = null;
	private String wellComToken = null;
	/**
	 * Maps asset paths to loaded Drawables for getCachedDrawable; it is a raw Hashtable, so values
	 * are cast on read.
	 */
	private Hashtable drawableCache = new Hashtable();
	/**
	 * Weibo authorization helper; loginWithWeibo starts it and onActivityResult forwards Activity
	 * results to it.
	 */
	WeiboAuthHelper thirdPartyLogin = new WeiboAuthHelper();
	/**
	 * Created by tryAutoLoginWeibo for the last merged user and used to run its token check.
	 */
	private WeiboLoginManager weiboLogin;

	/**
	 * Stores collaborators only; no child view exists until buildViews runs, and the callback
	 * objects created here each capture this dialog.
	 */
	public LoginInputDialog(Activity activity, int paramInt,
			String paramString, Intent paramIntent,
			PluginLayer paramPluginLayer, LoginCallback3 paramLoginCallback) {
		super(activity);
		this.originalWindowFlags = paramInt;
		this.activity = activity;
		this.gameId = paramString;
		this.intent = paramIntent;
		this.loginController = paramPluginLayer;
		this.loginChannel = paramLoginCallback;
		this.securityCodeListener = new CaptchaResponseHandler(this);
		// The close icon is shown unless the intent explicitly sets the extra to false.
		this.showCloseIcon = paramIntent.getBooleanExtra(
				"login_show_close_icon", true);
		this.resourceLoader = ResourceLoader.getInstance(this.activity);
		// Fixed 320dp width converted to pixels; -2 is WRAP_CONTENT, so the height follows the
		// content.
		setLayoutParams(new RelativeLayout.LayoutParams(
				ViewUtils.dpToPx(this.activity, 320.0F), -2));
		this.loginFlowCallback = new LoginFlowCallback(this);
		this.accountFlowCallback = new AccountFlowCallback(this);
	}

	/**
	 * Reads flags and at most one login request from params, with keys checked in the order
	 * login_name, token_login_account, dev_token_account; the first key present starts a login
	 * through doLogin(true) and the others are ignored. Null params do nothing, and the two flags
	 * are only ever raised here, never cleared.
	 */
	private void applyLoginParams(Map<String, String> params) {
		if (params != null) {
			String strLocalPhone = (String) params.get("is_local_phone_account");
			// Only the exact string true raises the flag; values such as TRUE or 1 leave it
			// unchanged.
			if ((!TextUtils.isEmpty(strLocalPhone))
					&& (strLocalPhone.equals("true"))) {
				this.localPhone = true;
			}

			String strShowAutoLogin = (String) params
					.get("show_auto_login_progress");
			if ((!TextUtils.isEmpty(strShowAutoLogin))
					&& (strShowAutoLogin.equals("true"))) {
				this.showAutoLoginProgress = true;
			}

			if (params.containsKey("login_name")) {
				String username = (String) params.get("login_name");
				String loginPwd = (String) params.get("login_pwd");
				String loginType = (String) params.get("login_type");
				// Password route: the value goes into the field as real text and getPassword
				// encodes it when doLogin reads it.
				loginWithStoredPwd(username, loginPwd, loginType);
			} else if (params.containsKey("token_login_account")) {
				String tokenLoginAccount = (String) params
						.get("token_login_account");
				String tokenLoginToken = (String) params.get("token_login_token");
				String tokenLoginNewPassword = (String) params
						.get("token_login_new_password");
				String loginType = (String) params.get("login_type");
				// Token login shows the account with an empty password; the token itself travels
				// in tokenLoginParams and reaches LoginConfig through setLoginToken.
				setUserNameTextAndRealPwdText(tokenLoginAccount, "");
				this.tokenLoginParams = new TokenLoginParams(this,
						tokenLoginAccount, tokenLoginToken,
						tokenLoginNewPassword);
				this.loginMethodType = 3;
				// login_type is stored as the SDK version string before the attempt starts.
				LoginConfig.setSdkVersion(loginType);
				doLogin(true);
			} else if (params.containsKey("dev_token_account")) {
				String devTokenAccount = (String) params.get("dev_token_account");
				String devToken = (String) params.get("dev_token");
				String loginType = (String) params.get("login_type");
				// Device login records the pair so the account check in doLogin matches this same
				// account and sends the token.
				setUserNameTextAndRealPwdText(devTokenAccount, "");
				this.deviceAccount = devTokenAccount;
				this.deviceToken = devToken;
				this.loginMethodType = 5;
				LoginConfig.setSdkVersion(loginType);
				doLogin(true);
			}
		}
	}

	/**
	 * Builds the whole view tree into the dialog and wires the listeners. Requires mainLayout and
	 * accountManager to be set first, because dropDownLayout is added to mainLayout and
	 * initDropDownData reads the history. Sibling positions use RelativeLayout rules keyed by
	 * ViewId ordinals, so every view a rule refers to must carry its id.
	 */
	public static void buildViews(LoginInputDialog paramDialog) {
		RelativeLayout.LayoutParams params = null;
		Activity activity = paramDialog.activity;
		paramDialog.rootLayout = new RelativeLayout(activity);
		paramDialog.rootLayout.setBackgroundDrawable(paramDialog.resourceLoader
				.getDrawable("login_bg.9.png", paramDialog.gameId));
		LayoutParams contentParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A raw pixel value, unlike the other margins, which go through dpToPx.
		contentParams.topMargin = 8;
		paramDialog.rootLayout.setLayoutParams(contentParams);
		paramDialog.addView(paramDialog.rootLayout);
		// Taps on the blank background also go to the shared click listener.
		paramDialog.rootLayout.setOnClickListener(paramDialog.clickListener);
		LinearLayout localLinearLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		localLinearLayout.setLayoutParams(linearParams);
		// Gravity 1 is CENTER_HORIZONTAL, which centers the logo in its row.
		localLinearLayout.setGravity(1);
		paramDialog.contentLayout = localLinearLayout;
		paramDialog.rootLayout.addView(localLinearLayout);
		// dp32 holds 12dp converted to pixels and serves as the logo's top and bottom margin.
		int dp32 = ViewUtils.dpToPx(activity, 12.0F);
		linearParams = new LinearLayout.LayoutParams(
				ViewUtils.dpToPx(activity, 120.0F),
				ViewUtils.dpToPx(activity, 15.0F));
		linearParams.topMargin = dp32;
		linearParams.bottomMargin = dp32;
		paramDialog.logoView = new ImageView(activity);
		paramDialog.logoView.setLayoutParams(linearParams);
		paramDialog.logoView.setScaleType(ImageView.ScaleType.FIT_XY);
		paramDialog.logoView.setImageDrawable(paramDialog.resourceLoader
				.getDrawable("login_logo.png", paramDialog.gameId));
		paramDialog.contentLayout.addView(paramDialog.logoView);
		int dp8 = ViewUtils.dpToPx(activity, 8.0F);
		contentParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		contentParams.leftMargin = dp8;
		contentParams.rightMargin = dp8;
		// The input block starts 28dp below the root's top edge, below the logo row.
		contentParams.topMargin = ViewUtils.dpToPx(activity, 28.0F);
		contentParams.bottomMargin = dp8;
		paramDialog.inputLayout = new RelativeLayout(activity);
		paramDialog.inputLayout
				.setId(ViewId.MAIN_INPUT_LAYOUT_ID.ordinal());
		paramDialog.inputLayout.setLayoutParams(contentParams);
		paramDialog.rootLayout.addView(paramDialog.inputLayout);
		contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentParams.leftMargin = dp8;
		paramDialog.errorTip = new TextView(activity);
		paramDialog.errorTip.setBackgroundDrawable(paramDialog.resourceLoader
				.getDrawable("tip_bg.9.png", paramDialog.gameId));
		// The tip gets an id so the account row below can be placed with a BELOW rule against it.
		paramDialog.errorTip.setId(ViewId.INPUT_TIP_ID.ordinal());
		paramDialog.errorTip.setPadding(4, 0, 4, 0);
		paramDialog.errorTip.setLayoutParams(contentParams);
		paramDialog.errorTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
		paramDialog.errorTip.setTextColor(-1408142);
		paramDialog.errorTip.setText(StringResolver
				.resolve(PluginString.pay_login_name_or_pwd_error));
		paramDialog.errorTip.setGravity(17);
		// INVISIBLE (4) rather than GONE keeps the tip's space, so the rows beneath do not move
		// when showErrorText makes it visible.
		paramDialog.errorTip.setVisibility(4);
		paramDialog.inputLayout.addView(paramDialog.errorTip);
		contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				ViewUtils.dpToPx(activity, 44.0F));
		contentParams.leftMargin = dp8;
		contentParams.rightMargin = dp8;
		// Rule 3 is BELOW: the account row sits under the error tip.
		contentParams.addRule(3, ViewId.INPUT_TIP_ID.ordinal());
		RelativeLayout localInputLayout1 = new RelativeLayout(activity);
		localInputLayout1.setId(ViewId.INPUT_NAME_LAYOUT_ID
				.ordinal());
		localInputLayout1.setLayoutParams(contentParams);
		localInputLayout1.setGravity(16);
		// Mdpi screens use a separate set of nine-patch assets; the same switch recurs for every
		// input box and button.
		if (ViewUtils.isMdpi(paramDialog.activity))
			localInputLayout1.setBackgroundDrawable(paramDialog.resourceLoader
					.getDrawable("Mdpi/input_box_.9.png", paramDialog.gameId));
		else {
			localInputLayout1.setBackgroundDrawable(paramDialog.resourceLoader
					.getDrawable("input_box_.9.png", paramDialog.gameId));
		}
		paramDialog.inputLayout.addView(localInputLayout1);
		contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Rule 15 with -1 (true) is CENTER_VERTICAL within the row.
		contentParams.addRule(15, -1);
		paramDialog.accountTip = new TextView(activity);
		paramDialog.accountTip.setId(ViewId.INPUT_NAME_TIP_ID
				.ordinal());
		paramDialog.accountTip.setLayoutParams(contentParams);
		paramDialog.accountTip.setPadding(ViewUtils.dpToPx(activity, 4.0F), 0,
				0, 0);
		paramDialog.accountTip.setGravity(16);
		paramDialog.accountTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
		paramDialog.accountTip.setTextColor(-16777216);
		paramDialog.accountTip.setText(StringResolver
				.resolve(PluginString.pay_login_user_name_tip));
		localInputLayout1.addView(paramDialog.accountTip);
		contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Rule 1 is RIGHT_OF, so the edit text starts right after its label.
		contentParams.addRule(1, ViewId.INPUT_NAME_TIP_ID
				.ordinal());
		contentParams.addRule(15, -1);
		paramDialog.accountEdit = new EditText(activity);
		paramDialog.accountEdit.setId(ViewId.INPUT_NAME_TXT_ID
				.ordinal());
		paramDialog.accountEdit.setLayoutParams(contentParams);
		paramDialog.accountEdit.setBackgroundColor(0);
		paramDialog.accountEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
		// A 33dp right padding leaves room for the clear icon; the focus handlers later change it
		// to 68, 48, 33 or 18dp.
		paramDialog.accountEdit.setPadding(
				ViewUtils.dpToPx(paramDialog.activity, 10.0F), 0,
				ViewUtils.dpToPx(activity, 33.0F), 0);
		paramDialog.accountEdit.setGravity(16);
		paramDialog.accountEdit.setSingleLine();
		paramDialog.accountEdit.setHintTextColor(-3355444);
		paramDialog.accountEdit
				.setHint(StringResolver
						.resolve(PluginString.pay_login_user_name_hint_tip));
		// IME option 5 is actionNext and 6 is actionDone; setImeOptionsForState rewrites these
		// when the captcha row appears.
		paramDialog.accountEdit.setImeOptions(5);
		paramDialog.accountEdit
				.addTextChangedListener(new UserNameWatcher(paramDialog));
		// Asks for the keyboard on the account field while the form is being built.
		ViewUtils.showKeyboard(activity, paramDialog.accountEdit);
		paramDialog.accountEdit.setOnKeyListener(paramDialog.keyListener);
		localInputLayout1.addView(paramDialog.accountEdit);
		params = new RelativeLayout.LayoutParams(
				ViewUtils.dpToPx(activity, 38.0F),
				-1);
		// Rule 7 is ALIGN_RIGHT: the drop-down button lines up with the edit text's right edge.
		params.addRule(7,
				ViewId.INPUT_NAME_TXT_ID.ordinal());
		params.addRule(15, -1);
		if (ViewUtils.isMdpi(paramDialog.activity)) {
			params.rightMargin = ViewUtils.dpToPx(activity, 2.0F);
			params.bottomMargin = ViewUtils.dpToPx(activity, 4.0F);
		}
		paramDialog.dropDownButton = new ImageView(activity);
		paramDialog.dropDownButton.setId(ViewId.DROP_DOWN_VIEW_ID
				.ordinal());
		paramDialog.dropDownButton.setLayoutParams(params);
		paramDialog.dropDownButton.setClickable(true);
		paramDialog.dropDownButton.setOnClickListener(paramDialog.clickListener);
		localInputLayout1.addView(paramDialog.dropDownButton);
		// dropDownAdapter is still null at this point, so this call returns without doing
		// anything; the call after the adapter is attached sets the button state.
		paramDialog.toggleDropDown(false);
		int padding = ViewUtils.dpToPx(paramDialog.activity, 8.0F);
		// The clear-account params are kept in a field because showLastAccount widens rightMargin
		// to 40dp when history exists, moving the icon left of the drop-down button.
		paramDialog.clearAccountParams = new RelativeLayout.LayoutParams(
				ViewUtils.dpToPx(paramDialog.activity, 34.0F),
				ViewUtils.dpToPx(paramDialog.activity, 34.0F));
		paramDialog.clearAccountParams
				.addRule(7,
						ViewId.INPUT_NAME_TXT_ID.ordinal());
		paramDialog.clearAccountParams.addRule(15, -1);
		paramDialog.clearAccountParams.rightMargin = ViewUtils.dpToPx(
				paramDialog.activity, 4.0F);
		paramDialog.clearAccountButton = new ImageView(paramDialog.activity);
		paramDialog.resourceLoader.setImageAsset(paramDialog.clearAccountButton,
				"del.png", paramDialog.gameId);
		// Both clear icons start hidden; the focus handlers show them.
		paramDialog.clearAccountButton.setVisibility(View.GONE);
		paramDialog.clearAccountButton
				.setLayoutParams(paramDialog.clearAccountParams);
		paramDialog.clearAccountButton
				.setOnClickListener(new ClearUserNameClickListener(paramDialog));
		paramDialog.clearAccountButton.setPadding(padding, padding, padding,
				padding);
		localInputLayout1.addView(paramDialog.clearAccountButton);
		contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				ViewUtils.dpToPx(activity, 44.0F));
		contentParams.leftMargin = dp8;
		contentParams.rightMargin = dp8;
		contentParams.topMargin = dp8;
		contentParams.bottomMargin = dp8;
		contentParams.addRule(3,
				ViewId.INPUT_NAME_LAYOUT_ID.ordinal());
		RelativeLayout localInputLayout2 = new RelativeLayout(activity);
		localInputLayout2.setLayoutParams(contentParams);
		localInputLayout2.setGravity(16);
		if (ViewUtils.isMdpi(paramDialog.activity))
			localInputLayout2.setBackgroundDrawable(paramDialog.resourceLoader
					.getDrawable("Mdpi/input_box_.9.png", paramDialog.gameId));
		else {
			localInputLayout2.setBackgroundDrawable(paramDialog.resourceLoader
					.getDrawable("input_box_.9.png", paramDialog.gameId));
		}
		paramDialog.inputLayout.addView(localInputLayout2);
		contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentParams.addRule(15, -1);
		paramDialog.pwdTip = new TextView(activity);
		paramDialog.pwdTip.setId(ViewId.INPUT_PWS_LAYOUT_ID
				.ordinal());
		paramDialog.pwdTip.setLayoutParams(contentParams);
		paramDialog.pwdTip.setPadding(ViewUtils.dpToPx(activity, 4.0F), 0, 0, 0);
		paramDialog.pwdTip.setGravity(16);
		paramDialog.pwdTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
		paramDialog.pwdTip.setTextColor(-16777216);
		paramDialog.pwdTip.setText(StringResolver
				.resolve(PluginString.pay_login_user_pwd_tip));
		localInputLayout2.addView(paramDialog.pwdTip);
		contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		contentParams.addRule(1,
				ViewId.INPUT_PWS_LAYOUT_ID.ordinal());
		contentParams.addRule(15, -1);
		paramDialog.pwdEdit = new EditText(activity);
		paramDialog.pwdEdit.setLayoutParams(contentParams);
		paramDialog.pwdEdit.setBackgroundColor(0);
		paramDialog.pwdEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
		paramDialog.pwdEdit.setGravity(16);
		paramDialog.pwdEdit.setSingleLine();
		paramDialog.pwdEdit.setHintTextColor(-3355444);
		// Input type 129 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_PASSWORD (128), which
		// masks the typed characters.
		paramDialog.pwdEdit.setInputType(129);
		paramDialog.pwdEdit.setHint(StringResolver
				.resolve(PluginString.pay_login_user_pwd_hint_tip));
		paramDialog.pwdEdit.setOnKeyListener(paramDialog.keyListener);
		paramDialog.pwdEdit.setPadding(
				ViewUtils.dpToPx(paramDialog.activity, 10.0F), 0,
				ViewUtils.dpToPx(paramDialog.activity, 33.0F), 0);
		// Done on the password field and Enter on any field reach the shared editor and key
		// listeners.
		paramDialog.pwdEdit.setImeOptions(6);
		paramDialog.pwdEdit.setOnEditorActionListener(paramDialog.editorActionListener);
		paramDialog.pwdEdit.addTextChangedListener(new PasswordWatcher(paramDialog));
		localInputLayout2.addView(paramDialog.pwdEdit);
		contentParams = new RelativeLayout.LayoutParams(
				ViewUtils.dpToPx(paramDialog.activity, 34.0F),
				ViewUtils.dpToPx(paramDialog.activity, 34.0F));
		// Rule 11 is ALIGN_PARENT_RIGHT, pinning the icon to the row's right edge.
		contentParams.addRule(11, -1);
		contentParams.addRule(15, -1);
		contentParams.rightMargin = ViewUtils.dpToPx(paramDialog.activity, 4.0F);
		paramDialog.clearPwdButton = new ImageView(activity);
		paramDialog.clearPwdButton.setLayoutParams(contentParams);
		paramDialog.clearPwdButton.setImageDrawable(paramDialog.resourceLoader
				.getDrawable("del.png", paramDialog.gameId));
		paramDialog.clearPwdButton.setOnClickListener(paramDialog.clickListener);
		paramDialog.clearPwdButton.setVisibility(View.GONE);
		paramDialog.clearPwdButton.setPadding(padding, padding, padding, padding);
		localInputLayout2.addView(paramDialog.clearPwdButton);
		paramDialog.accountEdit.setOnFocusChangeListener(new AccountFocusListener(paramDialog));
		paramDialog.pwdEdit.setOnFocusChangeListener(new PasswordFocusListener(paramDialog));
		dp8 = ViewUtils.dpToPx(activity, 8.0F);
		contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The captcha block sits BELOW the main input block and the button group is later placed
		// BELOW the captcha block, so hiding it with GONE pulls the buttons up.
		contentParams.addRule(3, ViewId.MAIN_INPUT_LAYOUT_ID
				.ordinal());
		contentParams.leftMargin = (2 * dp8);
		contentParams.rightMargin = (2 * dp8);
		contentParams.bottomMargin = dp8;
		// The captcha block is not hidden here; showLastAccount sets it GONE and a 5010 login
		// error makes it VISIBLE.
		paramDialog.securityCodeLayout = new RelativeLayout(activity);
		paramDialog.securityCodeLayout
				.setId(ViewId.SECURITY_CODE_MAIN_LAYOUT_ID
						.ordinal());
		paramDialog.securityCodeLayout.setLayoutParams(contentParams);
		paramDialog.rootLayout.addView(paramDialog.securityCodeLayout);
		contentParams = new RelativeLayout.LayoutParams(
				ViewUtils.dpToPx(activity, 149.0F),
				ViewUtils.dpToPx(activity, 44.0F));
		RelativeLayout localSecurityCodeLayout = new RelativeLayout(activity);
		localSecurityCodeLayout
				.setId(ViewId.SECURITY_CODE_LAYOUT_ID
						.ordinal());
		localSecurityCodeLayout.setLayoutParams(contentParams);
		localSecurityCodeLayout.setGravity(16);
		if (ViewUtils.isMdpi(paramDialog.activity))
			localSecurityCodeLayout.setBackgroundDrawable(paramDialog.resourceLoader
					.getDrawable("Mdpi/input_box_.9.png", paramDialog.gameId));
		else {
			localSecurityCodeLayout.setBackgroundDrawable(paramDialog.resourceLoader
					.getDrawable("input_box_.9.png", paramDialog.gameId));
		}
		paramDialog.securityCodeLayout.addView(localSecurityCodeLayout);
		contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentParams.addRule(15, -1);
		paramDialog.securityCodeTip = new TextView(activity);
		paramDialog.securityCodeTip.setId(ViewId.SECURITY_CODE_TIP_ID
				.ordinal());
		paramDialog.securityCodeTip.setLayoutParams(contentParams);
		paramDialog.securityCodeTip.setPadding(ViewUtils.dpToPx(activity, 4.0F),
				0, 0, 0);
		paramDialog.securityCodeTip.setGravity(16);
		paramDialog.securityCodeTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3F);
		paramDialog.securityCodeTip.setTextColor(-16777216);
		paramDialog.securityCodeTip.setText(StringResolver
				.resolve(PluginString.pay_security_code_tip));
		localSecurityCodeLayout.addView(paramDialog.securityCodeTip);
		contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		contentParams.addRule(1,
				ViewId.SECURITY_CODE_TIP_ID.ordinal());
		contentParams.addRule(15, -1);
		paramDialog.securityCodeEdit = new EditText(activity);
		paramDialog.securityCodeEdit.setLayoutParams(contentParams);
		paramDialog.securityCodeEdit.setBackgroundColor(0);
		paramDialog.securityCodeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3F);
		paramDialog.securityCodeEdit.setPadding(
				ViewUtils.dpToPx(activity, 10.0F), 0,
				ViewUtils.dpToPx(activity, 4.0F), 0);
		paramDialog.securityCodeEdit.setGravity(16);
		paramDialog.securityCodeEdit.setSingleLine();
		paramDialog.securityCodeEdit.setHintTextColor(-3355444);
		paramDialog.securityCodeEdit.setHint(StringResolver
				.resolve(PluginString.pay_security_code_hint_tip));
		paramDialog.securityCodeEdit.setOnKeyListener(paramDialog.keyListener);
		paramDialog.securityCodeEdit.setImeOptions(6);
		paramDialog.securityCodeEdit.setOnEditorActionListener(paramDialog.editorActionListener);
		InputFilter[] arrayOfInputFilter = new InputFilter[1];
		// A LengthFilter caps the captcha input at 4 characters.
		arrayOfInputFilter[0] = new InputFilter.LengthFilter(4);
		paramDialog.securityCodeEdit.setFilters(arrayOfInputFilter);
		localSecurityCodeLayout.addView(paramDialog.securityCodeEdit);
		contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		contentParams.addRule(1,
				ViewId.SECURITY_CODE_LAYOUT_ID.ordinal());
		contentParams.addRule(15, -1);
		paramDialog.securityCodeClickLayout = new LinearLayout(activity);
		paramDialog.securityCodeLayout.addView(paramDialog.securityCodeClickLayout);
		paramDialog.securityCodeClickLayout
				.setOrientation(LinearLayout.VERTICAL);
		paramDialog.securityCodeClickLayout.setGravity(17);
		paramDialog.securityCodeClickLayout
				.setLayoutParams(contentParams);
		contentParams = new RelativeLayout.LayoutParams(
				ViewUtils.dpToPx(activity, 94.0F),
				ViewUtils.dpToPx(activity, 34.0F));
		contentParams.leftMargin = ViewUtils.dpToPx(activity, 4.0F);
		contentParams.rightMargin = ViewUtils.dpToPx(activity, 2.0F);
		paramDialog.securityCodeImage = new ImageView(activity);
		paramDialog.securityCodeImage
				.setId(ViewId.SECURITY_CODE_BITMAP_ID
						.ordinal());
		paramDialog.securityCodeImage.setLayoutParams(contentParams);
		// Taps on the captcha input box's container also go to the shared click listener.
		localSecurityCodeLayout.setOnClickListener(paramDialog.clickListener);
		paramDialog.securityCodeClickLayout.addView(paramDialog.securityCodeImage);
		contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		paramDialog.securityCodeClickTip = new TextView(activity);
		paramDialog.securityCodeClickTip.setLayoutParams(contentParams);
		paramDialog.securityCodeClickTip.setPadding(
				ViewUtils.dpToPx(activity, 4.0F), 0, 0, 0);
		paramDialog.securityCodeClickTip.setGravity(17);
		paramDialog.securityCodeClickTip
				.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3F);
		paramDialog.securityCodeClickTip.setTextColor(-3684155);
		paramDialog.securityCodeClickTip.setText(StringResolver
				.resolve(PluginString.pay_click_security_code_tip));
		// The image and its tip share one clickable container, so tapping either reaches the click
		// listener.
		paramDialog.securityCodeClickLayout.setOnClickListener(paramDialog.clickListener);
		paramDialog.securityCodeClickLayout.addView(paramDialog.securityCodeClickTip);
		paramDialog.securityCodeEdit.setOnFocusChangeListener(new LoginFocusListener(paramDialog));
		// padding now holds 16dp (2 × 8dp) and becomes the button row's side margins.
		padding = ViewUtils.dpToPx(paramDialog.activity, 8.0F) * 2;
		contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		contentParams.addRule(3,
				ViewId.SECURITY_CODE_MAIN_LAYOUT_ID.ordinal());
		contentParams.leftMargin = padding;
		contentParams.rightMargin = padding;
		paramDialog.buttonLayout = new RelativeLayout(activity);
		paramDialog.buttonLayout.setId(ViewId.BUTTON_GROUP_ID
				.ordinal());
		paramDialog.buttonLayout.setLayoutParams(contentParams);
		paramDialog.buttonLayout.setGravity(16);
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// A LinearLayout defaults to horizontal, so both buttons with weight 1 split the row
		// evenly with 4dp on each side of the gap.
		linearParams.weight = 1.0F;
		localLinearLayout = new LinearLayout(paramDialog.activity);
		localLinearLayout.setLayoutParams(linearParams);
		// padding is reused here for the 47dp button height.
		padding = ViewUtils.dpToPx(paramDialog.activity, 47.0F);
		linearParams = new LinearLayout.LayoutParams(-1, padding);
		linearParams.weight = 1.0F;
		linearParams.rightMargin = ViewUtils.dpToPx(paramDialog.activity, 4.0F);
		paramDialog.registerButton = new Button(paramDialog.activity);
		paramDialog.registerButton.setLayoutParams(linearParams);
		paramDialog.registerButton.setText(StringResolver
				.resolve(PluginString.pay_qr_register_txt));
		paramDialog.registerButton.setOnClickListener(paramDialog.clickListener);
		paramDialog.registerButton.setTextColor(-1);
		paramDialog.registerButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.7F);
		if (ViewUtils.isMdpi(paramDialog.activity))
			paramDialog.setButtonBackgrounds(paramDialog.registerButton,
					"Mdpi/zc_btn_normal.9.png",
					"Mdpi/zc_btn_press.9.png",
					"Mdpi/zc_btn_press.9.png");
		else {
			paramDialog.setButtonBackgrounds(paramDialog.registerButton,
					"zc_btn_normal.9.png",
					"zc_btn_press.9.png", "zc_btn_press.9.png");
		}
		localLinearLayout.addView(paramDialog.registerButton);
		linearParams = new LinearLayout.LayoutParams(-1, padding);
		linearParams.weight = 1.0F;
		linearParams.leftMargin = ViewUtils.dpToPx(paramDialog.activity, 4.0F);
		paramDialog.loginButton = new Button(paramDialog.activity);
		paramDialog.loginButton.setLayoutParams(linearParams);
		paramDialog.loginButton
				.setText(StringResolver.resolve(PluginString.pay_login_txt));
		paramDialog.loginButton.setOnClickListener(paramDialog.clickListener);
		paramDialog.loginButton.setTextColor(-1);
		paramDialog.loginButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.7F);
		if (ViewUtils.isMdpi(paramDialog.activity))
			paramDialog.setButtonBackgrounds(paramDialog.loginButton,
					"Mdpi/dr_btn_normal.9.png",
					"Mdpi/dr_btn_press.9.png",
					"Mdpi/dr_btn_press.9.png");
		else {
			paramDialog.setButtonBackgrounds(paramDialog.loginButton,
					"dr_btn_normal.9.png",
					"dr_btn_press.9.png", "dr_btn_press.9.png");
		}
		localLinearLayout.addView(paramDialog.loginButton);
		paramDialog.buttonLayout.addView(localLinearLayout);
		paramDialog.rootLayout.addView(paramDialog.buttonLayout);
		padding = ViewUtils.dpToPx(activity, 8.0F) * 2;
		params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// regTipLayout and loginLinksLayout take the same spot below the button group;
		// regTipLayout is hidden at build time and switchToQuickRegister keeps it GONE while
		// showing the links row.
		params.addRule(3, ViewId.BUTTON_GROUP_ID.ordinal());
		params.topMargin = ViewUtils.dpToPx(activity, 4.0F);
		params.bottomMargin = padding;
		params.leftMargin = padding;
		params.rightMargin = padding;
		paramDialog.regTipLayout = new LinearLayout(activity);
		paramDialog.regTipLayout.setPadding(0, 0, 0,
				ViewUtils.dpToPx(activity, 10.0F));
		paramDialog.regTipLayout.setLayoutParams(params);
		paramDialog.regTipLayout.setOrientation(LinearLayout.HORIZONTAL);
		paramDialog.regTipIcon = new ImageView(activity);
		int px = ViewUtils.dpToPx(activity, 15.0F);
		linearParams = new LinearLayout.LayoutParams(px, px);
		linearParams.weight = 0.0F;
		linearParams.leftMargin = ViewUtils.dpToPx(activity, 16.0F);
		linearParams.rightMargin = ViewUtils.dpToPx(activity, 3.0F);
		linearParams.topMargin = ViewUtils.dpToPx(activity, 3.0F);
		paramDialog.regTipIcon.setLayoutParams(linearParams);
		paramDialog.regTipIcon
				.setScaleType(ImageView.ScaleType.FIT_XY);
		paramDialog.regTipIcon.setImageDrawable(paramDialog.resourceLoader
				.getDrawable("reg_tip.png", paramDialog.gameId));
		paramDialog.regTipText = new TextView(activity);
		linearParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		linearParams.weight = 1.0F;
		paramDialog.regTipText.setLayoutParams(linearParams);
		paramDialog.regTipText
				.setPadding(0, ViewUtils.dpToPx(activity, 5.0F), 0,
						ViewUtils.dpToPx(activity, 5.0F));
		paramDialog.regTipText.setSingleLine(false);
		paramDialog.regTipText.setText(StringResolver
				.resolve(PluginString.reg_phone_tips2));
		paramDialog.regTipText.setLineSpacing(
				ViewUtils.dpToPx(paramDialog.activity, 3.0F), 1.0F);
		paramDialog.regTipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
		paramDialog.regTipText.setTextColor(Color.parseColor("#999999"));
		px = ViewUtils.dpToPx(paramDialog.activity, 4.0F);
		paramDialog.forgetPwdView = new TextView(activity);
		linearParams = new LinearLayout.LayoutParams(-2, -2);
		paramDialog.forgetPwdView.setLayoutParams(linearParams);
		paramDialog.forgetPwdView.setOnClickListener(paramDialog.clickListener);
		paramDialog.forgetPwdView.setText(StringResolver
				.resolve(PluginString.pay_login_forget_pwd));
		paramDialog.forgetPwdView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3F);
		paramDialog.forgetPwdView.setTextSize(
				TypedValue.COMPLEX_UNIT_DIP, 14.0F);
		paramDialog.forgetPwdView.setTextColor(Color.parseColor("#999999"));
		// Paint flag 8 is UNDERLINE_TEXT_FLAG, drawing the link text underlined.
		paramDialog.forgetPwdView.getPaint().setFlags(8);
		paramDialog.forgetPwdView.getPaint().setAntiAlias(true);
		paramDialog.forgetPwdView
				.setPadding(px, px, px, px);
		paramDialog.forgetPwdView
				.setOnClickListener(paramDialog.clickListener);
		paramDialog.regTipLayout.addView(paramDialog.regTipIcon);
		paramDialog.regTipLayout.addView(paramDialog.regTipText);
		paramDialog.regTipLayout.addView(paramDialog.forgetPwdView);
		paramDialog.rootLayout.addView(paramDialog.regTipLayout);
		paramDialog.regTipLayout.setVisibility(View.GONE);
		padding = ViewUtils.dpToPx(activity, 8.0F) * 2;
		params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(3, ViewId.BUTTON_GROUP_ID.ordinal());
		params.topMargin = ViewUtils.dpToPx(activity, 4.0F);
		params.bottomMargin = padding;
		params.leftMargin = padding;
		params.rightMargin = padding;
		paramDialog.loginLinksLayout = new RelativeLayout(activity);
		paramDialog.loginLinksLayout.setPadding(0, 0, 0,
				ViewUtils.dpToPx(activity, 10.0F));
		paramDialog.loginLinksLayout.setLayoutParams(params);
		px = ViewUtils.dpToPx(paramDialog.activity, 4.0F);
		paramDialog.weiboAccountText = new TextView(activity);
		paramDialog.weiboAccountText.setText(StringResolver
				.resolve(PluginString.login_weibo_account));
		paramDialog.weiboAccountText.setTextColor(Color.parseColor("#999999"));
		paramDialog.weiboAccountText.setTextSize(
				TypedValue.COMPLEX_UNIT_DIP, 14.0F);
		paramDialog.resourceLoader.setTextIcons(paramDialog.weiboAccountText,
				"weibologin.png",
				"weibologin_rrow_normal.png",
				paramDialog.gameId);
		paramDialog.weiboAccountText.setGravity(17);
		params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(11, -1);
		paramDialog.weiboAccountText.setLayoutParams(params);
		paramDialog.weiboAccountText
				.setPadding(px, px, px, px);
		paramDialog.weiboAccountText
				.setOnClickListener(paramDialog.clickListener);
		paramDialog.forgetPwdLink = new TextView(activity);
		params = new RelativeLayout.LayoutParams(-2, -2);
		// Rule 9 puts the forgot-password link on the left edge while the Weibo link uses rule 11
		// for the right edge.
		params.addRule(9, -1);
		paramDialog.forgetPwdLink.setLayoutParams(params);
		paramDialog.forgetPwdLink.setOnClickListener(paramDialog.clickListener);
		paramDialog.forgetPwdLink.setText(StringResolver
				.resolve(PluginString.pay_login_forget_pwd));
		paramDialog.forgetPwdLink.setTextSize(
				TypedValue.COMPLEX_UNIT_DIP, 14.0F);
		paramDialog.forgetPwdLink.setTextColor(Color.parseColor("#999999"));
		paramDialog.forgetPwdLink.getPaint().setFlags(8);
		paramDialog.forgetPwdLink.getPaint().setAntiAlias(true);
		paramDialog.forgetPwdLink.setPadding(px, px, px,
				px);
		paramDialog.forgetPwdLink
				.setOnClickListener(paramDialog.clickListener);
		paramDialog.loginLinksLayout.addView(paramDialog.forgetPwdLink);
		paramDialog.loginLinksLayout.addView(paramDialog.weiboAccountText);
		paramDialog.loginLinksLayout.setVisibility(View.VISIBLE);
		paramDialog.rootLayout.addView(paramDialog.loginLinksLayout);
		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The list is inset by 16dp on each side; setDropDownLayoutVisible replaces these params
		// each time the list opens.
		params.leftMargin = (2 * ViewUtils.dpToPx(paramDialog.activity, 8.0F));
		params.rightMargin = (2 * ViewUtils.dpToPx(paramDialog.activity, 8.0F));
		paramDialog.dropDownLayout = new LinearLayout(paramDialog.activity);
		paramDialog.dropDownLayout.setLayoutParams(params);
		paramDialog.dropDownLayout.setOrientation(LinearLayout.VERTICAL);
		paramDialog.dropDownLayout.setBackgroundDrawable(paramDialog.resourceLoader
				.getDrawable("drop_down.9.png", paramDialog.gameId));
		linearParams = new LinearLayout.LayoutParams(-1, -1);
		paramDialog.dropDownListView = new ListView(paramDialog.activity);
		paramDialog.dropDownListView.setLayoutParams(linearParams);
		paramDialog.dropDownListView.setScrollingCacheEnabled(true);
		paramDialog.dropDownListView.setFadingEdgeLength(0);
		paramDialog.dropDownListView.setCacheColorHint(0);
		paramDialog.dropDownListView.setDivider(paramDialog.resourceLoader
				.getDrawable("line.9.png", paramDialog.gameId));
		paramDialog.dropDownListView
				.setOnItemClickListener(new DropDownItemClickListener(paramDialog));
		paramDialog.dropDownLayout.addView(paramDialog.dropDownListView);
		// The list goes into mainLayout rather than rootLayout so it can overlay the form;
		// setDropDownLayoutVisible positions it by window coordinates.
		paramDialog.mainLayout.addView(paramDialog.dropDownLayout);
		paramDialog.dropDownAdapter = new AccountDropDownAdapter(activity,
				paramDialog.gameId, paramDialog.dropDownListener);
		paramDialog.dropDownListView.setAdapter(paramDialog.dropDownAdapter);
		// Fill the adapter from history first, then close the list so the button reflects whether
		// any names exist.
		paramDialog.initDropDownData();
		paramDialog.toggleDropDown(false);
		// Start with the captcha row's IME scheme off: password field gets Done.
		paramDialog.setImeOptionsForState(false);
		// The close button is created only when showCloseIcon is true, so closeButtonOf returns
		// null otherwise.
		if (paramDialog.showCloseIcon) {
			Activity localActivity = paramDialog.activity;
			int width = ViewUtils.dpToPx(paramDialog.activity, 42.0F);
			int height = ViewUtils.dpToPx(paramDialog.activity, 37.0F);
			int top = ViewUtils.dpToPx(localActivity, 16.0F);
			int right = ViewUtils.dpToPx(localActivity, 16.0F);
			int bottom = ViewUtils.dpToPx(localActivity, 13.0F);
			int left = ViewUtils.dpToPx(localActivity, 12.0F);
			params = new RelativeLayout.LayoutParams(width,
					height);
			params.topMargin = 0;
			params.rightMargin = 0;
			paramDialog.closeButton = new ImageView(localActivity);
			// Rules 10 and 11 pin the button to the top-right corner of rootLayout.
			params.addRule(10, -1);
			params.addRule(11, -1);
			paramDialog.closeButton.setLayoutParams(params);
			paramDialog.closeButton.setPadding(top, bottom, right, left);
			paramDialog.closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
			paramDialog.resourceLoader.setButtonStates(paramDialog.closeButton,
					"close_btn_normal.png",
					"close_btn_press.png",
					"close_btn_press.png",
					paramDialog.gameId);
			paramDialog.rootLayout.addView(paramDialog.closeButton);
			paramDialog.closeButton.setOnClickListener(paramDialog.clickListener);
		}
	}

	/**
	 * Returns true when it started a Modify360UserInfoTask for the account, false otherwise. Null
	 * JSON gives false, and a missing username, nickname or qid makes getString throw
	 * JSONException, which is logged and also gives false. The task runs when the nickname is
	 * empty or the username starts with the tested prefix, and UserInfoCheckCallback receives
	 * paramString for the follow-up.
	 */
	private boolean check360UserInfo(WeiboUserInfo paramWeiboUserInfo,
			JSONObject paramJSON, String paramString) {
		String username = null;
		String nickname = null;
		String qid = null;
		boolean bool = false;
		if (paramJSON == null) {
			bool = false;
		} else {
			try {
				username = paramJSON.getString("username");
				nickname = paramJSON.getString("nickname");
				qid = paramJSON.getString("qid");
				boolean is360Accout = username.startsWith("360U");
				boolean needSetNickname = TextUtils.isEmpty(nickname);
				if ((needSetNickname) || (is360Accout)) {
					new Modify360UserInfoTask(this.mContext, this.intent)
							.modifyUserInfo(paramWeiboUserInfo, is360Accout,
									needSetNickname, qid, new UserInfoCheckCallback(
											this, paramString));
					bool = true;
				}
			} catch (Exception e) {
				AppLog.error("LoginInputDialog",
						"checkModify360UserInfos Exception!", e);
			}
		}
		return bool;
	}

	/**
	 * Looks the path up in drawableCache and loads it from ResourceLoader on a miss. A load that
	 * returns null is not stored, so it is retried on every call; the null check before put also
	 * matters because Hashtable throws on null values.
	 */
	private Drawable getCachedDrawable(String paramString) {
		Drawable localDrawable = null;
		if (this.drawableCache != null) {
			localDrawable = (Drawable) this.drawableCache.get(paramString);
			if (localDrawable == null) {
				localDrawable = this.resourceLoader.getDrawable(paramString,
						this.gameId);
				if (localDrawable != null) {
					this.drawableCache.put(paramString, localDrawable);
				}
			}
		}
		return localDrawable;
	}

	/**
	 * Sizes the list to show at most three rows: height = divider + (itemHeight + divider) × rows.
	 * With itemHeight 40px, divider 1px and 5 names, rows is capped to 3 and the height is 1 + 41
	 * × 3 = 124px. A count of zero or less leaves the height untouched.
	 */
	private void updateDropDownHeight(Context paramContext,
			int paramInt) {
		if (paramInt > 3) {
			paramInt = 3;
		}
		if (paramInt > 0) {
			int i = DropDownItemView.getItemHeight(paramContext);
			int j = this.dropDownListView.getDividerHeight();
			AppLog.debug("LoginInputDialog", "itemHeight=" + i);
			AppLog.debug("LoginInputDialog", "dividerHeight=" + j);
			ViewGroup.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
					-1, j + (i + j) * paramInt);
			this.dropDownListView.setLayoutParams(localLayoutParams);
		}
	}

	/**
	 * Starts one login attempt from the current field values; paramBoolean marks it manual. Order:
	 * hide the keyboard, show progress, default the method for manual attempts, build the
	 * LoginConfig, retire the earlier callback and queue a new one on loginController.
	 * loginProgress must be set for the dialog branch.
	 */
	private void doLogin(boolean paramBoolean) {
		ViewUtils.hideKeyboard(this.activity);
		this.manualLogin = paramBoolean;
		// Auto attempts with a remembered password, and any attempt while showAutoLoginProgress is
		// set, report code 4 to the channel and set SDK version 5 instead of showing the local
		// progress dialog.
		if (((!this.manualLogin) && (this.memoryPwd))
				|| (this.showAutoLoginProgress)) {
			this.loginChannel.onResult(4, null);
			LoginConfig.setSdkVersion("5");
		} else {
			this.loginProgress.show(
					StringResolver.resolve(PluginString.login_ongoing));
		}
		// Only a manual attempt with no route chosen becomes method 2; auto attempts keep what
		// tryAutoLoginBySdk or applyLoginParams selected.
		if ((paramBoolean)
				&& (this.loginMethodType == 0)) {
			this.loginMethodType = 2;
		}
		String accountNo = getAccountName();
		// getPassword returns either the encoded typed text or the stored password, depending on
		// realPwdShown.
		String password = getPassword();
		String capKey = this.captchaKey;
		String capVal = getSecurityCode();
		AppLog.debug("LoginInputDialog", "login name = " + accountNo
				+ ", isMemoryPwd = " + this.memoryPwd);
		LoginConfig config = new LoginConfig();
		config.setLoginType(this.loginMethodType);
		config.setUserName(accountNo);
		config.setAccountType(password);
		config.setShowUi(this.memoryPwd);
		// The captcha pair is attached only when a captcha key exists; without one any typed code
		// is ignored.
		if (!TextUtils.isEmpty(capKey)) {
			config.setOpenId(capKey);
			config.setServerToken(capVal);
		}
		config.markStarted();
		if (this.tokenLoginParams != null) {
			config.setMobile(this.tokenLoginParams.account);
			config.setLoginToken(this.tokenLoginParams.token);
		}
		// The qt token is sent only when one is loaded and the typed account is recorded as a qt
		// login, so a user who typed a different account gets a plain login.
		if ((!TextUtils.isEmpty(this.qtToken))
				&& (ViewUtils.hasQtLogin(this.activity, accountNo))) {
			config.setNickname(this.qtToken);
		}
		// Device token and device id go out only when the typed account equals deviceAccount.
		if ((!TextUtils.isEmpty(this.deviceAccount))
				&& (!TextUtils.isEmpty(this.deviceToken))
				&& (this.deviceAccount.equals(accountNo))) {
			config.setAvatarUrl(this.deviceToken);
			config.setGameName(LoginUtils2.getDeviceId(this.activity));
		}
		// Marks the earlier attempt's callback isDone before createLoginCallback replaces it.
		resetCallbackFlag();
		this.loginCallback = createLoginCallback();
		// The third addTask argument is true when no password is remembered or
		// config.isNoAccount() reports true.
		boolean autoMode = (!this.memoryPwd) || (config.isNoAccount());
		this.loginController.addTask(this.loginCallback, config, autoMode);
	}

	/**
	 * Puts a stored account into the fields and sets memoryPwd and the SDK version from the stored
	 * password value: none gives not remembered and version 2; auto or anything shorter than 32
	 * characters gives remembered with the password field untouched and version 5; 32 or more
	 * gives remembered, the first 10 characters shown as a preview, realPwdShown false and version
	 * 3. Example: a 32-character stored value shows its first 10 characters while getPassword
	 * later returns the full stored value. Does nothing before both fields exist; paramString2
	 * must not be null.
	 */
	private void fillStoredAccount(String paramString1, String paramString2) {
		if ((this.accountEdit != null) && (this.pwdEdit != null)) {
			AppLog.debug("LoginInputDialog",
					"setUserNameTextAndPwdTextByStorePwd=" + paramString1);
			this.accountEdit.setText(paramString1);
			this.accountEdit.setSelection(paramString1.length());
			if ("none".equals(paramString2)) {
				this.memoryPwd = false;
				LoginConfig.setSdkVersion("2");
			} else if ("auto".equals(paramString2)
					|| (paramString2.length() < 32)) {
				this.memoryPwd = true;
				LoginConfig.setSdkVersion("5");
			} else {
				this.memoryPwd = true;
				String str = paramString2.substring(0, 10);
				this.pwdEdit.setText(str);
				int j = paramString2.length() < 10 ? paramString2.length() : 10;
				this.pwdEdit.setSelection(j);
				this.realPwdShown = false;
				LoginConfig.setSdkVersion("3");
			}
			// Marks this name as selected in the drop-down adapter.
			filterAccounts(paramString1);
		}
	}

	private void filterAccounts(String paramString) {
		this.dropDownAdapter.setSelectedName(paramString);
	}

	private void hideClearButtons() {
		this.clearAccountButton.setVisibility(View.GONE);
		this.clearPwdButton.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds the drop-down names from accountManager.mergedUsers, walking from the last entry
	 * back to the first. A name is listed if its password is MD5 or it has no Weibo binding.
	 * Example: merged [a, b, c] with b Weibo-bound and not MD5 gives [c, a]. The selected name is
	 * the last merged user's, unless that user is Weibo-bound, then the first listed one; with
	 * nothing to list the adapter keeps its old data.
	 */
	private void initDropDownData() {
		UserHistory localUserHistory = this.accountManager;
		int i = localUserHistory.mergedUsers.size();
		String[] arrayOfString;
		if (i > 0) {
			ArrayList<String> list = new ArrayList<String>();
			i--;
			for (int j = i; j >= 0; j--) {
				UserEntry localUserEntry = (UserEntry) localUserHistory.mergedUsers
						.get(j);
				if (localUserEntry != null) {
					String str = localUserEntry.username;
					if (localUserEntry.isPasswordMd5()
							|| (WeiboAccountStore.getAccount(str) == null)) {
						list.add(str);
					}
				}
			}
			int k = list.size();
			if (k > 0) {
				arrayOfString = new String[k];
				for (int m = 0; m < k; m++) {
					arrayOfString[m] = list.get(m);
				}
			} else {
				arrayOfString = null;
			}
		} else {
			arrayOfString = null;
		}
		if (arrayOfString != null) {
			// A Weibo-bound last user is replaced by the first listed name, so the selection is
			// always one of the listed names.
			String str = this.accountManager.getLastMerged().username;
			AppLog.debug("LoginInputDialog", "initDropDownListData = " + str);
			if (WeiboAccountStore.getAccount(str) != null) {
				str = arrayOfString[0];
				if (str == null)
					str = "";
			}
			this.dropDownAdapter.setUserNames(arrayOfString, str);
		}
	}

	/**
	 * Starts Weibo authorization when the network check passes, with this dialog as the
	 * AuthCallback, so the result arrives in onAuthComplete. Without a connection it hands the
	 * not-connected message to checkNetwork and returns.
	 */
	public static void loginWithWeibo(LoginInputDialog paramDialog) {
		if (!ViewUtils.checkNetwork(paramDialog.mContext,
				StringResolver.resolve(PluginString.network_not_connected),
				paramDialog.gameId)) {
			AppLog.debug("LoginInputDialog", "net work inavailable return");
		} else if (paramDialog.thirdPartyLogin != null) {
			// Shows a fixed progress text while authorization runs; execute2 or later steps take
			// it down.
			paramDialog.loginProgress.show("正在验证微博...");
			paramDialog.thirdPartyLogin.authorize(paramDialog.activity,
					paramDialog);
		}
	}

	/**
	 * Interprets the login JSON: errno 0 saves the account, updates cookies and preferences, hands
	 * the JSON to the Activity and finishes it, returning true; every other case shows a message
	 * and returns false. A null JSON shows the login-failed text, and a missing errno reads as -1
	 * and ends in the fallback branch.
	 */
	private boolean handleLoginResult(JSONObject paramJSON) {
		String str2 = null;
		boolean bool = false;
		String str1 = paramJSON != null ? paramJSON.toString() : "null";
		AppLog.debug("LoginInputDialog", "return data = " + str1);
		if (paramJSON != null) {
			int i = paramJSON.optInt("errno", -1);
			String str3 = paramJSON.optString("errmsg", null);
			if (i == 0) {
				// A Weibo login (method 6) clears realPwdShown so later password reads use the
				// stored value.
				if (this.loginMethodType == 6) {
					this.realPwdShown = false;
				}
				// Remembered password: save the password when the account is already stored with
				// MD5, or (manual only) the route was 2, and drop any Weibo binding unless this
				// was a Weibo login; otherwise save the marker auto. Not remembered: save the
				// marker none.
				if (this.memoryPwd) {
					if (this.manualLogin) {
						if ((isStoredAccount())
								|| (this.loginMethodType == 2)) {
							saveLoginInfo();
							if (this.loginMethodType != 6) {
								WeiboAccountStore
										.deleteAccount(getAccountName());
							}
						} else {
							savePasswordAuto();
						}
					}else if(isStoredAccount()){
						saveLoginInfo();
						if (this.loginMethodType != 6) {
							WeiboAccountStore
									.deleteAccount(getAccountName());
						}
					}else{
						savePasswordAuto();
					}
				} else {
					saveNoneLogin();
				}

				// The typed account becomes the current user in preferences, which makes
				// hasLocalAccounts false on later launches.
				PrefsStore.setCurrentUser(this.mContext, getAccountName());
				JSONObject user = paramJSON.optJSONObject("user");
				if (user != null) {
					CookieUtils2.saveQid(this.mContext, user.optString("qid"));
				}
				CookieUtils2.setLoggedIn(true);
				// Requires the channel to implement MapDataStore; map data is stored under the
				// account only when the store says it is available.
				if (((MapDataStore) this.loginChannel).isMapAvailable()) {
					((MapDataStore) this.loginChannel).storeMapData(
							this.mContext, getAccountName());
				}
				PrefsStore.setSharedBoolean(this.mContext,
						"gamecenter_sdk_plugin_key_excute_bind", true);
				new LoginReportThread(this).start();

				// Calls a static doPrefetch(Context, String, String) on a class looked up by name;
				// if the class or method is absent the exception is printed and the rest of the
				// success path still runs.
				if (paramJSON != null) {
					Class<?> localClass = null;
					try {
						localClass = Class
								.forName("com.garvotor.outsdk.bridge.LoginBridge");
						Method localMethod = localClass
								.getDeclaredMethod("doPrefetch", new Class[] {
										Context.class, String.class,
										String.class });
						localMethod.invoke(
								localClass,
								new Object[] { this.activity,
										paramJSON.toString(),
										getAccountName().trim() });
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Refresh the drop-down so the account just saved is listed.
				initDropDownData();
				// The Activity must implement ActivityInitInterface; it receives the JSON text
				// before finish() is requested.
				ActivityInitInterface aii = (ActivityInitInterface) this.activity;
				AppLog.debug("LoginInputDialog", "setFinish , data is "
						+ paramJSON.toString());
				aii.execCallback(paramJSON.toString());
				this.activity.finish();
				// finish() has been requested, but this call still continues: manual successes
				// show the welcome window with the Weibo screen name and label when both were set,
				// otherwise the typed account with the default user label.
				if (this.manualLogin) {
					if ((TextUtils.isEmpty(wellComAccount))
							|| (TextUtils.isEmpty(wellComToken))) {
						saveAccount(getAccountName(), StringResolver
								.resolve(PluginString.user360));
					} else {
						saveAccount(wellComAccount, wellComToken);
					}
				}
				// For local-phone logins a non-empty qt cookie is saved with the account under
				// qt_login_qt, the key canAutoLoginBySdkSelf reads back.
				if (this.localPhone) {
					if (this.tokenLoginParams != null) {
						AppLog.debug("LoginInputDialog",
								"Token param have data");
					}
					if (!TextUtils.isEmpty(this.qtToken)) {
						AppLog.debug("LoginInputDialog",
								"qt is not empty");
					}
					String str4 = CookieUtils2.getCookie2();
					if (!TextUtils.isEmpty(str4)) {
						AppLog.debug("LoginInputDialog", "save qt");
						ViewUtils.saveQtUser(this.activity,
								getAccountName());
						PrefsStore.setSharedString(this.mContext,
								"qt_login_qt", str4);
					}
				}
				bool = true;
			} else if (i == 5006) {
				showErrorKey(PluginString.pay_login_name_can_not_be_empty);
			} else if (i == 5007) {
				// Remembers the rejected account and the time, readable through wrongAccountOf and
				// wrongAccountTimeOf.
				this.wrongAccount = getAccountName();
				if (!TextUtils.isEmpty(this.wrongAccount)) {
					this.wrongAccountTime = System.currentTimeMillis();
				}
				showErrorKey(PluginString.pay_login_name_or_pwd_error);
			} else if (i == 5008) {
				showErrorKey(PluginString.pay_login_account_invalid);
			} else if (i == 5009) {
				showErrorKey(PluginString.pay_login_name_or_pwd_error);
			} else if (i == 5010) {
				// Reveals the captcha row, requests a captcha image and switches IME actions so
				// Done moves to the captcha field.
				showErrorKey(PluginString.pay_security_code_hint_tip);
				this.securityCodeLayout.setVisibility(View.VISIBLE);
				new CaptchaRequest(this.activity, this.intent)
						.fetchCaptcha(this.securityCodeListener);
				setImeOptionsForState(true);
			} else if (i == 5011) {
				// The row is already shown; only a fresh captcha is fetched.
				showErrorKey(PluginString.pay_security_code_error);
				new CaptchaRequest(this.activity, this.intent)
						.fetchCaptcha(this.securityCodeListener);
			} else if (i == 5012) {
				showErrorKey(PluginString.pay_login_fail);
			} else if (i == 5025) {
				showErrorKey(PluginString.pay_login_too_times);
			} else if (i == 5099) {
				showErrorKey(PluginString.pay_login_fail);
			} else if (i == 99101) {
				showErrorKey(PluginString.pay_login_fail);
			} else if (i == 99102) {
				showErrorKey(PluginString.pay_login_fail);
			} else if (i == 4010206) {
				showErrorKey(PluginString.pay_login_name_or_pwd_error);
			} else if (i == 4010207) {
				showErrorKey(PluginString.pay_login_expiry);
			} else if (i == 1020400) {
				if (!TextUtils.isEmpty(str3)) {
					showErrorText(str3);
				} else {
					showErrorKey(PluginString.serverret_autch_wronge_toomuch_times);
				}
			} else {
				// Token logins map some codes to local strings and fall back to errmsg; other
				// logins leave str2 null and end at the generic name-or-password message.
				if (this.tokenLoginParams != null) {
					switch (i) {
					case 1034:
						str2 = StringResolver
								.resolve(PluginString.serverret_phone_length);
						break;
					case 1030:
						str2 = StringResolver
								.resolve(PluginString.serverret_phonenum_empty);
						break;
					case 221:
						str2 = StringResolver
								.resolve(PluginString.serverret_account_disabled);
						break;
					case 222:
						str2 = StringResolver
								.resolve(PluginString.serverret_account_invalid);
						break;
					case 105000:
					case 105001:
						str2 = StringResolver
								.resolve(PluginString.serverret_login_failed);
						break;
					default:
						str2 = str3;
					}
				}
				if (TextUtils.isEmpty(str2)) {
					showErrorKey(PluginString.pay_login_name_or_pwd_error);
				} else {
					// A non-empty message is stored and shown 500 ms later by ErrorDelayRunnable
					// rather than right away.
					this.serverErrorMsg = str2;
					postDelayed(new ErrorDelayRunnable(this), 500L);
				}
			}
		} else {
			showErrorKey(PluginString.pay_login_fail);
		}
		return bool;
	}

	/**
	 * True only when local users exist and no current user is stored in preferences; both
	 * auto-login entry points stop early when it is true.
	 */
	private boolean hasLocalAccounts() {
		return (this.accountManager.localUsers != null)
				&& (this.accountManager.localUsers.size() > 0)
				&& (TextUtils
						.isEmpty(PrefsStore.getCurrentUser(this.mContext)));
	}

	/**
	 * function_code 14 disables auto-login; an absent extra reads as -1.
	 */
	private boolean isSpecialFunction() {
		return this.intent.getIntExtra("function_code", -1) == 14;
	}

	/**
	 * True when the typed name exactly matches a merged user (first match wins) whose password is
	 * MD5. An empty name or no match gives false.
	 */
	private boolean isStoredAccount() {
		UserEntry localUserEntry = null;
		String str = getAccountName();
		if (!TextUtils.isEmpty(str)) {
			UserHistory localUserHistory = this.accountManager;
			int i = 0;
			for (int j = localUserHistory.mergedUsers.size(); i < j; i++) {
				UserEntry entry = (UserEntry) localUserHistory.mergedUsers
						.get(i);
				if ((entry != null)
						&& (entry.username.equals(str))) {
					localUserEntry = entry;
					break;
				}
			}
		}
		boolean result = false;
		if (localUserEntry != null)
			result = localUserEntry.isPasswordMd5();
		return result;
	}

	/**
	 * Clears per-attempt route data so the next login starts at method 0 with no token, qt, device
	 * or welcome data; manualLogin, memoryPwd and realPwdShown are left as they are.
	 */
	private void resetLoginParams() {
		AppLog.debug("LoginInputDialog", "resetLoginParams Entry!");
		this.tokenLoginParams = null;
		this.qtToken = null;
		this.deviceAccount = null;
		this.deviceToken = null;
		this.showAutoLoginProgress = false;
		this.loginMethodType = 0;
		this.localPhone = false;
		this.wellComAccount = null;
		this.wellComToken = null;
	}

	/**
	 * Null on the first attempt, in which case nothing is flagged.
	 */
	private void resetCallbackFlag() {
		if (this.loginCallback != null)
			this.loginCallback.isDone = true;
	}

	/**
	 * Saves the literal auto as the password entry; fillStoredAccount reads it back as remembered
	 * and leaves the password field empty.
	 */
	private void savePasswordAuto() {
		String userName = getAccountName();
		this.accountManager.saveUser(userName, "auto");
	}

	/**
	 * Saves whatever getPassword returns: the encoded typed text or the value already stored.
	 */
	private void saveLoginInfo() {
		String userName = getAccountName();
		String password = getPassword();
		this.accountManager.saveUser(userName, password);
	}

	/**
	 * The none entry makes fillStoredAccount clear memoryPwd and showLastAccount focus the
	 * password field next time.
	 */
	private void saveNoneLogin() {
		String userName = getAccountName();
		this.accountManager.saveUser(userName, "none");
	}

	/**
	 * A null account name skips the welcome window.
	 */
	private void saveAccount(String paramString1, String paramString2) {
		if (paramString1 != null) {
			WelcomeFloatingWindow.getInstance(this.activity, this.gameId)
					.show(paramString1, paramString2);
		}
	}

	/**
	 * Resolves the three state drawables by path, cache first and then ResourceLoader, and applies
	 * them only when all three resolve; otherwise the view keeps its current background.
	 */
	private void setButtonBackgrounds(View paramView, String normalBgPath,
			String pressedBgPath, String disabledBgPath) {
		Drawable normalBg = getCachedDrawable(normalBgPath);
		if (normalBg == null) {
			normalBg = this.resourceLoader.getDrawable(normalBgPath, this.gameId);
		}
		Drawable pressedBg = getCachedDrawable(pressedBgPath);
		if (pressedBg == null) {
			pressedBg = this.resourceLoader.getDrawable(pressedBgPath,
					this.gameId);
		}
		Drawable disabledBg = getCachedDrawable(disabledBgPath);
		if (disabledBg == null) {
			disabledBg = this.resourceLoader.getDrawable(pressedBgPath,
					this.gameId);
		}
		if ((normalBg != null) && (pressedBg != null) && (disabledBg != null)) {
			ResourceLoader
					.setStateDrawables(paramView, normalBg, pressedBg, disabledBg);
		}
	}

	/**
	 * With the captcha visible the password field gets Next (5) and the captcha field Done (6);
	 * otherwise the password field gets Done. The captcha field's option is left alone when
	 * hiding.
	 */
	private void setImeOptionsForState(boolean codeVisible) {
		if (codeVisible) {
			this.accountEdit.setImeOptions(5);
			this.pwdEdit.setImeOptions(5);
			this.securityCodeEdit.setImeOptions(6);
		} else {
			this.accountEdit.setImeOptions(5);
			this.pwdEdit.setImeOptions(6);
		}
	}
	
	private void showErrorKey(PluginString paramInt) {
		showErrorText(StringResolver.resolve(paramInt));
	}

	/**
	 * Posts to the UI thread through ErrorToastRunnable, so callers on background threads can use
	 * it.
	 */
	private void showErrorOnUiThread(String paramString) {
		this.activity.runOnUiThread(new ErrorToastRunnable(this, paramString));
	}

	/**
	 * Touches views, so it must run on the UI thread; hideErrorTip returns the tip to INVISIBLE.
	 */
	private void showErrorText(String paramString) {
		this.errorTip.setVisibility(View.VISIBLE);
		this.errorTip.setText(paramString);
	}

	/**
	 * Resets the form to the most usable stored account: hides the captcha row, makes room for
	 * both icons when history exists, closes the list, sets memoryPwd, then fills the fields and
	 * focus from accountManager.findUsableEntry.
	 */
	public static void showLastAccount(LoginInputDialog paramDialog) {
		paramDialog.securityCodeLayout.setVisibility(View.GONE);
		if (paramDialog.accountManager.hasMerged()) {
			// With history the clear icon moves 40dp from the right to sit left of the drop-down
			// button, and the text gets 68dp right padding to clear both.
			paramDialog.clearAccountParams.rightMargin = ViewUtils.dpToPx(
					paramDialog.activity, 40.0F);
			paramDialog.clearAccountButton.setLayoutParams(paramDialog.clearAccountParams);
			paramDialog.clearAccountButton.setVisibility(View.VISIBLE);
			paramDialog.accountEdit
					.setPadding(
							ViewUtils.dpToPx(paramDialog.activity, 10.0F), 0, ViewUtils.dpToPx(paramDialog.activity, 68.0F), 0);
		}
		paramDialog.toggleDropDown(false);
		paramDialog.memoryPwd = true;
		UserEntry localUserEntry = paramDialog.accountManager.findUsableEntry();
		if (localUserEntry != null) {
			String username = localUserEntry.username;
			String password = localUserEntry.password;
			paramDialog.fillStoredAccount(username, password);
			// A none value means no password is remembered, so focus and keyboard go to the
			// password field.
			if ("none".equals(password)) {
				paramDialog.pwdEdit.requestFocus();
				ViewUtils.showKeyboard(paramDialog.activity, paramDialog.pwdEdit);
			}
		} else {
			paramDialog.accountEdit.requestFocus();
			ViewUtils.showKeyboard(paramDialog.activity, paramDialog.accountEdit);
			// No usable entry: focus the empty account field and set SDK version 2.
			LoginConfig.setSdkVersion("2");
		}
	}

	/**
	 * Shows the clear icon of the focused field and hides the other one.
	 */
	private void toggleClearButtons(boolean pwdFocused) {
		if (pwdFocused) {
			this.clearAccountButton.setVisibility(View.GONE);
			this.clearPwdButton.setVisibility(View.VISIBLE);
		} else {
			this.clearAccountButton.setVisibility(View.VISIBLE);
			this.clearPwdButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens or closes the list and keeps the button in step. Without an adapter nothing happens;
	 * with an empty adapter button and list are hidden and dropDownShown is left as it was.
	 * Otherwise dropDownShown follows the argument, the list is sized when opening, and the button
	 * uses the underscore-suffixed art while open.
	 */
	private void toggleDropDown(boolean paramBoolean) {
		if (this.dropDownAdapter != null) {
			int i = this.dropDownAdapter.getCount();
			if (i == 0) {
				this.dropDownButton.setVisibility(View.GONE);
				setDropDownLayoutVisible(false);
			} else {
				this.dropDownButton.setVisibility(View.VISIBLE);
				this.dropDownShown = paramBoolean;
				setDropDownLayoutVisible(paramBoolean);
				if (paramBoolean) {
					updateDropDownHeight(this.activity, i);
				}
				if (ViewUtils.isMdpi(this.activity)) {
					if (paramBoolean)
						setButtonBackgrounds(this.dropDownButton,
								"Mdpi/dropdown_btn_normal_.png",
								"Mdpi/dropdown_btn_press_.png",
								"Mdpi/dropdown_btn_press_.png");
					else
						setButtonBackgrounds(this.dropDownButton,
								"Mdpi/dropdown_btn_normal.png",
								"Mdpi/dropdown_btn_press.png",
								"Mdpi/dropdown_btn_press.png");
				} else if (paramBoolean)
					setButtonBackgrounds(this.dropDownButton,
							"dropdown_btn_normal_.png",
							"dropdown_btn_press_.png" ,"dropdown_btn_press_.png");
				else
					setButtonBackgrounds(this.dropDownButton,
							"dropdown_btn_normal.png",
							"dropdown_btn_press.png", "dropdown_btn_press.png");
			}
		}
	}

	/**
	 * Starts SMS phone registration after a network check. A SIM state other than 5
	 * (SIM_STATE_READY) reports code 7 with dlgtype nosim; otherwise it shows progress and starts
	 * SmsRegister with a PhoneRegisterCallback carrying the submit time.
	 */
	public final void registerByPhone() {
		if (ViewUtils.checkNetwork(this.mContext,
				StringResolver.resolve(PluginString.network_not_connected),
				this.gameId)) {
			if (((TelephonyManager) this.activity
					.getSystemService(Context.TELEPHONY_SERVICE))
					.getSimState() != 5) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("dlgtype", "nosim");
				this.loginChannel.onResult(7, params);
			} else {
				ViewUtils.hideKeyboard(this.activity);
				this.loginProgress.show(
						StringResolver.resolve(PluginString.reg_account_process));
				long submitTime = System.currentTimeMillis();
				PhoneRegisterCallback callback = new PhoneRegisterCallback(this,
						submitTime);
				new SmsRegister().start2(this.mContext, this.intent, callback);
			}
		}
	}

	/**
	 * When showing, the position is recomputed every time: width is inputLayout's width minus 16dp
	 * and the top margin is the button's window y plus 8dp. At 2x density (8dp = 16px), a 600px
	 * input block and a button at y = 300 give width 568px and top margin 316px. inputLayout must
	 * already be measured, since getWidth is 0 before layout.
	 */
	private void setDropDownLayoutVisible(boolean paramBoolean) {
		if (paramBoolean) {
			int margin = ViewUtils.dpToPx(this.activity, 8.0F);
			int width = this.inputLayout.getWidth() - margin * 2;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, -2);
			int[] location = new int[2];
			// place the list right below the drop-down button
			this.dropDownButton.getLocationInWindow(location);
			params.topMargin = location[1] + margin;
			AppLog.debug("LoginInputDialog",
					"setDropDownLayoutVisible params.topMargin=" + params.topMargin);
			params.leftMargin = margin * 2;
			params.rightMargin = margin * 2;
			params.addRule(14);
			this.dropDownLayout.setLayoutParams(params);
			this.dropDownLayout.setVisibility(View.VISIBLE);
		} else
			this.dropDownLayout.setVisibility(View.GONE);
	}

	/**
	 * Relabels the register button, keeps the tip row gone and the links row visible; calling it
	 * again changes nothing further.
	 */
	private void switchToQuickRegister() {
		this.registerButton.setText(StringResolver
				.resolve(PluginString.reg_quick_register));
		this.regTipText.setVisibility(View.INVISIBLE);
		this.regTipIcon.setVisibility(View.INVISIBLE);
		this.regTipLayout.setVisibility(View.GONE);
		this.loginLinksLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Looks in stored data for a way to log in without input, fills the fields for the route
	 * found, and returns whether any exists. First the last merged user: a 32-character password
	 * gives method 2, else a recorded qt login with a saved token gives method 4. Then,
	 * separately, a device token pair gives method 5. loginMethodType is set only while it is 0,
	 * so the first route found keeps the method, yet the device check can still refill the fields.
	 */
	private boolean canAutoLoginBySdkSelf() {
		AppLog.debug("LoginInputDialog", "canAutoLoginBySdkSelf Entry!");
		boolean everLogin = false;
		UserEntry lastEntry = this.accountManager.getLastMerged();
		String username;
		if ((lastEntry == null)
				|| (TextUtils.isEmpty(username = lastEntry.username))) {
			everLogin = false;
		} else {
			String password = lastEntry.password;
			// 32 characters is the same cutoff fillStoredAccount uses to show a preview instead of
			// treating the value as auto.
			if ((!TextUtils.isEmpty(password)) && (password.length() == 32)) {
				everLogin = true;
				AppLog.debug("LoginInputDialog",
						"detect can auto login by username and pwd!");
				if (this.loginMethodType == 0) {
					this.loginMethodType = 2;
				}
			} else if (ViewUtils.hasQtLogin(this.activity, username)) {
				this.qtToken = PrefsStore.getSharedString(this.activity,
						"qt_login_qt");
				boolean canAutoLogin = !TextUtils.isEmpty(this.qtToken);
				if (canAutoLogin) {
					everLogin = true;
					if (this.loginMethodType == 0) {
						this.loginMethodType = 4;
					}
				}
				// localPhone is raised only when a qt token was actually found.
				if (everLogin) {
					this.localPhone = true;
				}
				AppLog.debug("LoginInputDialog",
						"detect can auto login by qt!");
			}
			if (everLogin) {
				fillStoredAccount(username, password);
			}
		}
		// The device route needs a non-empty device id; keys a and t of the stored info give
		// account and token, and both are kept in fields even when the route is not taken.
		if (!TextUtils.isEmpty(LoginUtils2.getDeviceId(this.mContext))) {
			JSONObject localObject = ViewUtils.readDeviceLoginInfo();

			if (localObject != null) {
				try {
					this.deviceAccount = localObject.optString("a", "");
					this.deviceToken = localObject.optString("t", "");
					if ((!TextUtils.isEmpty(this.deviceAccount))
							&& (!TextUtils.isEmpty(this.deviceToken))) {
						boolean canAutoLogin = false;
						if (lastEntry != null) {
							String curName = lastEntry.username;
							AppLog.debug(
									"LoginInputDialog",
									new StringBuilder()
											.append("cur name: ")
											.append(curName == null ? "empty"
													: curName)
											.append(" and deviceaccount: ")
											.append(this.deviceAccount)
											.toString());
							// Device login is allowed when the last user's name is empty or equals
							// the device account, and also when there is no last user at all.
							if ((TextUtils.isEmpty(curName))
									|| (curName.equals(this.deviceAccount))) {
								canAutoLogin = true;
							}
						} else {
							canAutoLogin = true;
						}
						if (canAutoLogin) {
							everLogin = true;
							this.localPhone = true;
							if (this.loginMethodType == 0) {
								this.loginMethodType = 5;
							}
							fillStoredAccount(this.deviceAccount, "auto");
							AppLog.debug("LoginInputDialog",
									"detect can auto login by device id!");
						}
					}
				} catch (Exception e) {
					AppLog.error("LoginInputDialog",
							"try get device login info exception", e);
				}
			}
		}
		return everLogin;
	}

	/**
	 * Only for silent auto-login: writes the constructor's window flags back and reapplies the
	 * attributes so the change takes effect.
	 */
	public static void restoreWindowFlags(LoginInputDialog paramDialog) {
		if (IntentExtras.isAutoLoginSilent(paramDialog.intent)) {
			paramDialog.activity.getWindow().getAttributes().flags = paramDialog.originalWindowFlags;
			paramDialog.activity.getWindow().setAttributes(
					paramDialog.activity.getWindow().getAttributes());
		}
	}

	/**
	 * Decides whether an automatic login can start: true if the service check chose method 1 or
	 * canAutoLoginBySdkSelf found a route. Function code 14 or local users without a current user
	 * return false at once. canAutoLoginBySdkSelf runs even after method 1 is chosen; it keeps
	 * method 1 but can still fill fields and load qt or device data.
	 */
	public static boolean tryAutoLoginBySdk(LoginInputDialog paramDialog) {
		boolean result = false;
		if ((!paramDialog.isSpecialFunction())
				&& (!paramDialog.hasLocalAccounts())) {
			// The service route needs a task listener on the controller and a last merged user
			// that accountManager lists as an input user with a valid password.
			boolean canLogin = paramDialog.loginController.taskListener != null;
			if (canLogin) {
				UserEntry localUserEntry = paramDialog.accountManager
						.getLastMerged();
				if ((localUserEntry != null)
						&& paramDialog.accountManager
								.containsInputUser(localUserEntry.username)
						&& localUserEntry.hasValidPassword()) {
					AppLog.debug("LoginInputDialog",
							"should auto login detect can login by service!");
					paramDialog.loginMethodType = 1;
				}
			}
			if (!paramDialog.canAutoLoginBySdkSelf()) {
				if (paramDialog.loginMethodType != 0) {
					result = true;
				}
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Returns true only when the last merged user has a stored Weibo binding, after filling the
	 * bound account, reporting progress and starting a background token check. Function code 14,
	 * local users without a current user, a missing last user or an empty name all return false.
	 */
	public static boolean tryAutoLoginWeibo(LoginInputDialog paramDialog) {
		boolean result = true;
		if ((paramDialog.isSpecialFunction())
				|| (paramDialog.hasLocalAccounts())) {
			result = false;
		} else {
			AppLog.debug("LoginInputDialog", "autoLoginWeiboAccount Entry!");
			UserEntry localUserEntry = paramDialog.accountManager.getLastMerged();
			if (localUserEntry == null) {
				result = false;
			} else if (TextUtils.isEmpty(localUserEntry.username)) {
				result = false;
			} else {
				String curAccount = localUserEntry.username;
				AppLog.debug("LoginInputDialog", "current user: " + curAccount);
				// The manager is built before the binding check, so weiboLogin is set even when
				// false is returned.
				paramDialog.weiboLogin = new WeiboLoginManager(paramDialog.activity,
						paramDialog.intent, paramDialog.loginController,
						paramDialog.loginChannel);
				boolean accountExsits = WeiboAccountStore.getAccount(curAccount) != null;
				if (accountExsits) {
					ViewUtils.hideKeyboard(paramDialog.activity);
					AppLog.debug("LoginInputDialog",
							"can auto login weibo account: " + curAccount);
					WeiboLoginManager manager = paramDialog.weiboLogin;
					BindAccountInfo bindInfo = WeiboAccountStore.getAccount(curAccount);
					paramDialog.setUserName(bindInfo.qihooAccount);
					paramDialog.setLoginMethodType(6);
					// Progress goes through the manager's uiController with params built from the
					// bound Weibo info, not through this dialog's progress view.
					manager.uiController.onResult(4,
							WeiboLoginUtil.buildProgressParams(bindInfo.weiboInfo));
					paramDialog.setWellComUser(bindInfo.weiboInfo.screenName,
							StringResolver.resolve(PluginString.user_sinaweibo));
					// The token check runs on a new thread; WeiboTokenCheckTask receives the
					// manager, the binding and this dialog for its follow-up.
					new Thread(new WeiboTokenCheckTask(manager, bindInfo,
							paramDialog)).start();
				} else {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Hides the form and lets the progress view run its own execute2 when one is set.
	 */
	@Override
	public final void execute2() {
		setVisibility(View.GONE);
		if (this.loginProgress != null)
			this.loginProgress.execute2();
	}

	/**
	 * Every layout pass closes the account list, so any relayout of this view dismisses an open
	 * drop-down.
	 */
	@Override
	protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2,
			int paramInt3, int paramInt4) {
		super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
		AppLog.debug("LoginInputDialog", "onLayout");
		toggleDropDown(false);
	}

	/**
	 * Forwards Activity results to the Weibo helper so its authorization can finish.
	 */
	public final void onActivityResult(int paramInt1, int paramInt2,
			Intent paramIntent) {
		if (this.thirdPartyLogin != null)
			this.thirdPartyLogin.onActivityResult(paramInt1, paramInt2,
					paramIntent);
	}

	/**
	 * The follow-up runs in WeiboUserRunnable on the UI thread, whatever thread delivers the
	 * result.
	 */
	@Override
	public final void onAuthComplete(WeiboUserInfo paramWeiboUserInfo) {
		this.activity.runOnUiThread(new WeiboUserRunnable(this,
				paramWeiboUserInfo));
	}

	/**
	 * Passes the removed name to ErrorToastRunnable on the UI thread, then stores empty map data
	 * when the channel's store is available.
	 */
	@Override
	public final void onUserRemoved(String userName) {
		AppLog.debug("LoginInputDialog", "onWeiboUserDeleted Entry!");
		showErrorOnUiThread(userName);
		if (((MapDataStore) this.loginChannel).isMapAvailable()) {
			((MapDataStore) this.loginChannel).storeMapData(this.mContext, "");
		}
	}

	/**
	 * The password is treated as typed text (realPwdShown true), so getPassword encodes it;
	 * loginType becomes the SDK version before a manual attempt starts.
	 */
	public final void loginWithStoredPwd(String userName, String password,
			String loginType) {
		setUserNameTextAndRealPwdText(userName, password);
		LoginConfig.setSdkVersion(loginType);
		doLogin(true);
	}

	/**
	 * Replaces the history and posts AccountListRunnable to the UI thread, so the follow-up runs
	 * there whatever thread called.
	 */
	public final void setAccountList(LinkedList paramLinkedList) {
		this.accountManager = new UserHistory(this.activity, paramLinkedList);
		this.activity.runOnUiThread(new AccountListRunnable(this));
	}

	public void setIsLocalPhone(boolean paramBoolean) {
		this.localPhone = paramBoolean;
	}

	public void setIsManualLogin(boolean paramBoolean) {
		this.manualLogin = paramBoolean;
	}

	public void setLoginMethodType(int paramInt) {
		this.loginMethodType = paramInt;
	}

	public void setMainLayoutParent(RelativeLayout paramRelativeLayout) {
		this.mainLayout = paramRelativeLayout;
	}

	public void setManualLoginProgress(
			ManualLoginProgress paramManualLoginProgress) {
		this.loginProgress = paramManualLoginProgress;
	}

	public void setUserName(String paramString) {
		this.accountEdit.setText(paramString);
	}

	/**
	 * Does nothing before buildViews creates the fields.
	 */
	public void setUserNameTextAndRealPwdText(String paramString1,
			String paramString2) {
		if ((this.accountEdit != null) && (this.pwdEdit != null)) {
			this.accountEdit.setText(paramString1);
			this.pwdEdit.setText(paramString2);
			this.realPwdShown = true;
		}
	}

	public void setWellComUser(String paramString1, String paramString2) {
		this.wellComAccount = paramString1;
		this.wellComToken = paramString2;
	}

	/**
	 * Brings the form back for a new attempt: clears cookies, retires the callback in flight,
	 * refills after a Weibo attempt, resets route data, restores focus, shows the view, applies
	 * map options and may start a login at once.
	 */
	public final void show(Map paramMap) {
		AppLog.debug("LoginInputDialog", "show Entry!");
		CookieUtils2.reset();
		resetCallbackFlag();
		// Must run before resetLoginParams, which clears method 6: after a Weibo attempt the
		// fields are refilled from the usable stored entry, or the account field is emptied; an
		// empty stored password counts as auto.
		if (this.loginMethodType == 6) {
			UserEntry localUserEntry = this.accountManager.findUsableEntry();
			if (localUserEntry != null) {
				String str1 = localUserEntry.username;
				String str2 = localUserEntry.password;
				String str3 = "auto";
				if (!TextUtils.isEmpty(str2)) {
					str3 = str2;
				}
				fillStoredAccount(str1, str3);
			} else {
				this.accountEdit.setText("");
			}
		}
		resetLoginParams();
		// focusIndex keeps the last field set through setFocusIndex, so the form reopens on it.
		if (this.focusIndex == 1) {
			this.accountEdit.requestFocus();
		} else if (this.focusIndex == 2) {
			this.pwdEdit.requestFocus();
		} else if (this.focusIndex == 3) {
			this.securityCodeEdit.requestFocus();
		}
		AppLog.debug("LoginInputDialog",
				"foucs in --> " + this.focusIndex);
		setVisibility(View.VISIBLE);
		// show_error_msg is displayed when non-empty; show_one_key_reg equal to false switches to
		// quick register.
		if (paramMap != null) {
			if (paramMap.containsKey("show_error_msg")) {
				String str = (String) paramMap.get("show_error_msg");
				if (!TextUtils.isEmpty(str)) {
					showErrorText(str);
				}
			}
			if ((paramMap.containsKey("show_one_key_reg"))
					&& (((String) paramMap.get("show_one_key_reg"))
							.equals("false"))) {
				switchToQuickRegister();
			}
		}
		// May start a login right away, after the form is already visible.
		applyLoginParams(paramMap);
		// Without phone registration support the quick-register layout is used even when the map
		// did not ask for it.
		if (!ViewUtils.isPhoneRegisterSupported(this.mContext)) {
			switchToQuickRegister();
		}
	}

	/**
	 * Scrolling closes the account list.
	 */
	public final void onScrolled() {
		AppLog.debug("LoginInputDialog", "onScrolled");
		toggleDropDown(false);
	}

	/**
	 * Parses the result string into a login request or a dialog request: errno 0 logs in with
	 * mobile and randpwd as a local-phone password login with type 4.
	 */
	@Override
	public final void onResult(Map paramMap) {
		AppLog.info("check", (String) paramMap.get("result"));
		try {
			JSONObject localJSONObject = new JSONObject(
					(String) paramMap.get("result"));
			int i = localJSONObject.getInt("errno");
			switch (i) {
			case 0:
				String mobile = localJSONObject.getString("mobile");
				String randpwd = localJSONObject.getString("randpwd");
				// The value is not kept, but getString throws when qid is missing, and the catch
				// then drops the whole result with no login and no dialog.
				localJSONObject.getString("qid");

				ViewUtils.hideKeyboard(this.activity);
				Map<String, String> params = new HashMap<String, String>();
				params.put("login_name", mobile);
				params.put("login_pwd", randpwd);
				params.put("login_type", "4");
				params.put("is_local_phone_account", "true");
				applyLoginParams(params);
				break;
			// 1037 continues as a token login with the temporary token and mobile.
			case 1037:
				String tmptoken = localJSONObject.getString("tmptoken");
				mobile = localJSONObject.getString("mobile");

				ViewUtils.hideKeyboard(this.activity);
				params = new HashMap<String, String>();
				params.put("token_login_account", mobile);
				params.put("token_login_token", tmptoken);
				params.put("login_type", "4");
				params.put("is_local_phone_account", "true");
				applyLoginParams(params);
				break;
			// 9997 and every other errno open a dialog through code 7, with nosim or nophonenum
			// respectively.
			case 9997:
				params = new HashMap<String, String>();
				params.put("dlgtype", "nosim");
				this.loginChannel.onResult(7, params);
				break;
			default:
				params = new HashMap<String, String>();
				params.put("dlgtype", "nophonenum");
				this.loginChannel.onResult(7, params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records the start time, then fetches the account list on the controller with
	 * loginFlowCallback receiving the answer.
	 */
	public final void requestAccountInfo() {
		this.requestTime = System.currentTimeMillis();
		new AccountUserListFetcher(this.loginController,
				this.loginFlowCallback).start();
	}

	/**
	 * False when no progress view has been set.
	 */
	public final boolean isLoginProgressing() {
		return this.loginProgress != null ? this.loginProgress.isShowing()
				: false;
	}

	public final String getAccountName() {
		return this.accountEdit.getText().toString();
	}

	/**
	 * Each call replaces loginCallback with a new LoginCallbackImpl and flags the old one isDone,
	 * so getResultHandler also retires the callback in flight.
	 */
	public final ResultCallback4 createLoginCallback() {
		if (this.loginCallback != null) {
			this.loginCallback.isDone = true;
		}
		this.loginCallback = new LoginCallbackImpl(this);
		return this.loginCallback;
	}

	public final UserHistory getAccountManager() {
		return this.accountManager;
	}

	public final PluginLayer getLoginController() {
		return this.loginController;
	}
	
	/**
	 * With realPwdShown the typed text goes through AccountEncoder; otherwise the stored password
	 * for the typed name is returned, whatever the field shows.
	 */
	private String getPassword() {
		String str = null;
		if (this.realPwdShown)
			str = AccountEncoder
					.encode(this.pwdEdit.getText().toString());
		else {
			String userName = getAccountName();
			str = this.accountManager.getPasswordFor(userName);
		}
		AppLog.debug("LoginInputDialog", "getPassword");
		return str;
	}

	private String getSecurityCode() {
		return this.securityCodeEdit.getText().toString();
	}

	/**
	 * True at the first of = % < > ' " & ^; for example a=b gives true, while abc and the empty
	 * string give false. A null argument throws NullPointerException.
	 */
	public static boolean containsIllegalChar(String paramString) {
		boolean result = false;
		for (char c : paramString.toCharArray()) {
			if (c == '=' || c == '%' || c == '<' || c == '>' || c == '\''
					|| c == '"' || c == '&' || c == '^') {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Logs in with Weibo credentials bound to userName: marks the attempt manual with method 6,
	 * sets the welcome data, reports progress through code 4, and queues a LoginConfig carrying
	 * the Weibo uid and token JSON with SDK version 4.
	 */
	public static void loginWithWeiboUser(LoginInputDialog paramDialog,
			WeiboUserInfo paramWeiboUserInfo, String userName) {
		paramDialog.setUserName(userName);
		paramDialog.setIsManualLogin(true);
		paramDialog.setLoginMethodType(6);
		paramDialog.setWellComUser(paramWeiboUserInfo.screenName,
				StringResolver.resolve(PluginString.user_sinaweibo));
		paramDialog.loginChannel.onResult(4,
				WeiboLoginUtil.buildProgressParams(paramWeiboUserInfo));
		LoginConfig config = new LoginConfig();
		config.setLoginType(6);
		config.markStarted();
		config.setTicket(paramWeiboUserInfo.uid);
		config.setCookie(paramWeiboUserInfo.toTokenJson());
		config.setUserName(userName);
		LoginConfig.setSdkVersion("4");
		BindAccountInfo bindInfo = new BindAccountInfo();
		bindInfo.qihooAccount = userName;
		bindInfo.weiboInfo = paramWeiboUserInfo;
		// WeiboLoginResultListener gets a fresh callback (retiring the previous one), the
		// controller, the history and the binding; the final addTask flag is false.
		paramDialog.loginController.addTask(new WeiboLoginResultListener(
				paramDialog.activity, paramDialog.createLoginCallback(),
				paramDialog.loginController, paramDialog.accountManager,
				bindInfo, true, paramDialog), config, false);
	}

	/**
	 * Removes the user from history, then passes the name to ErrorToastRunnable on the UI thread.
	 */
	public static void removeStoredUser(LoginInputDialog paramDialog,
			boolean paramBoolean, String userName) {
		paramDialog.accountManager.removeUserAccount(paramBoolean, userName);
		paramDialog.showErrorOnUiThread(userName);
	}

	/**
	 * Sets the account field's right padding to match the icons over it: focused with history 68dp
	 * (clear and drop-down), focused without 33dp, blurred 48dp or 18dp. Focus shows the account
	 * clear icon unless the field is empty; blur hides both icons.
	 */
	public static void onAccountFocusChanged(LoginInputDialog paramDialog,
			boolean hasFocus) {
		if (hasFocus) {
			paramDialog.toggleClearButtons(false);
			if (paramDialog.accountManager.hasMerged()) {
				paramDialog.accountEdit.setPadding(
						ViewUtils.dpToPx(paramDialog.activity, 10.0F), 0,
						ViewUtils.dpToPx(paramDialog.activity, 68.0F), 0);
			} else {
				paramDialog.accountEdit.setPadding(
						ViewUtils.dpToPx(paramDialog.activity, 10.0F), 0,
						ViewUtils.dpToPx(paramDialog.activity, 33.0F), 0);
			}
			if (TextUtils.isEmpty(paramDialog.accountEdit.getText().toString())) {
				paramDialog.clearAccountButton.setVisibility(View.GONE);
			}
		} else {
			paramDialog.hideClearButtons();
			if (paramDialog.accountManager.hasMerged()) {
				paramDialog.accountEdit.setPadding(
						ViewUtils.dpToPx(paramDialog.activity, 10.0F), 0,
						ViewUtils.dpToPx(paramDialog.activity, 48.0F), 0);
			} else {
				paramDialog.accountEdit.setPadding(
						ViewUtils.dpToPx(paramDialog.activity, 10.0F), 0,
						ViewUtils.dpToPx(paramDialog.activity, 18.0F), 0);
			}
		}
	}

	/**
	 * Focus gives 33dp right padding and shows the password clear icon only when the field has
	 * text; blur hides both icons and narrows the padding to 18dp.
	 */
	public static void onPasswordFocusChanged(LoginInputDialog paramDialog,
			boolean hasFocus) {
		if (hasFocus) {
			paramDialog.toggleClearButtons(true);
			paramDialog.pwdEdit.setPadding(
					ViewUtils.dpToPx(paramDialog.activity, 10.0F), 0,
					ViewUtils.dpToPx(paramDialog.activity, 33.0F), 0);
			if (TextUtils.isEmpty(paramDialog.pwdEdit.getText().toString())) {
				paramDialog.clearPwdButton.setVisibility(View.GONE);
			} else {
				paramDialog.clearPwdButton.setVisibility(View.VISIBLE);
			}
		} else {
			paramDialog.hideClearButtons();
			paramDialog.pwdEdit.setPadding(
					ViewUtils.dpToPx(paramDialog.activity, 10.0F), 0,
					ViewUtils.dpToPx(paramDialog.activity, 18.0F), 0);
		}
	}

	/**
	 * Ends a failed silent auto-login: resets route data, passes null to the Activity callback,
	 * finishes the Activity and returns true. Manual attempts and non-silent launches return false
	 * and leave the form up.
	 */
	public static boolean finishSilentLoginIfFailed(LoginInputDialog paramDialog) {
		boolean result;
		if (!paramDialog.manualLogin
				&& IntentExtras.isAutoLoginSilent(paramDialog.intent)) {
			paramDialog.resetLoginParams();
			((ActivityInitInterface) paramDialog.activity).execCallback(null);
			paramDialog.activity.finish();
			AppLog.debug("LoginInputDialog", "auto login silent failed!");
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Also sets memoryPwd back to true, so a none value from the previous account no longer
	 * applies.
	 */
	public static void clearAccountInput(LoginInputDialog paramDialog) {
		paramDialog.accountEdit.setText("");
		paramDialog.accountEdit.requestFocus();
		ViewUtils.showKeyboard(paramDialog.activity, paramDialog.accountEdit);
		paramDialog.memoryPwd = true;
	}

	/**
	 * From here on, static accessors read or change private state for code outside the class; each
	 * is a plain field access or forwarding call with no checks.
	 */
	public static TextView errorTipOf(LoginInputDialog paramDialog) {
		return paramDialog.errorTip;
	}

	public static ImageView closeButtonOf(LoginInputDialog paramDialog) {
		return paramDialog.closeButton;
	}

	public static TextView weiboAccountTextOf(LoginInputDialog paramDialog) {
		return paramDialog.weiboAccountText;
	}

	public static AccountDropDownAdapter dropDownAdapterOf(
			LoginInputDialog paramDialog) {
		return paramDialog.dropDownAdapter;
	}

	public static UserHistory accountManagerOf(LoginInputDialog paramDialog) {
		return paramDialog.accountManager;
	}

	/**
	 * Every Context accessor in this group returns the same mContext inherited from View.
	 */
	public static Context contextOf(LoginInputDialog paramDialog) {
		return paramDialog.mContext;
	}

	public static long requestTimeOf(LoginInputDialog paramDialog) {
		return paramDialog.requestTime;
	}

	public static Context viewContextOf(LoginInputDialog paramDialog) {
		return paramDialog.mContext;
	}

	public static boolean isSpecialFunctionOf(LoginInputDialog paramDialog) {
		return paramDialog.isSpecialFunction();
	}

	public static Context hostContextOf(LoginInputDialog paramDialog) {
		return paramDialog.mContext;
	}

	public static Context ownerContextOf(LoginInputDialog paramDialog) {
		return paramDialog.mContext;
	}

	public static Context baseContextOf(LoginInputDialog paramDialog) {
		return paramDialog.mContext;
	}

	public static EditText accountEditOf(LoginInputDialog paramDialog) {
		return paramDialog.accountEdit;
	}

	public static ImageView clearAccountButtonOf(LoginInputDialog paramDialog) {
		return paramDialog.clearAccountButton;
	}

	/**
	 * Passing null clears the adapter's selected name.
	 */
	public static void clearAccountFilter(LoginInputDialog paramDialog) {
		paramDialog.filterAccounts((String) null);
	}

	/**
	 * Always returns true; afterwards getPassword encodes whatever the password field holds.
	 */
	public static boolean useRealPassword(LoginInputDialog paramDialog) {
		paramDialog.realPwdShown = true;
		return true;
	}

	public static Context dialogContextOf(LoginInputDialog paramDialog) {
		return paramDialog.mContext;
	}

	public static Context layoutContextOf(LoginInputDialog paramDialog) {
		return paramDialog.mContext;
	}

	public static boolean isManualLoginOf(LoginInputDialog paramDialog) {
		return paramDialog.manualLogin;
	}

	/**
	 * Returns the index it stored; show() uses 1, 2 and 3.
	 */
	public static int setFocusIndex(LoginInputDialog paramDialog, int index) {
		paramDialog.focusIndex = index;
		return index;
	}

	public static ImageView securityCodeImageOf(LoginInputDialog paramDialog) {
		return paramDialog.securityCodeImage;
	}

	/**
	 * The key is sent by the next doLogin; null or empty means no captcha is attached.
	 */
	public static String setCaptchaKey(LoginInputDialog paramDialog,
			String key) {
		paramDialog.captchaKey = key;
		return key;
	}

	public static void callUpdateDropDownHeight(LoginInputDialog paramDialog,
			Context paramContext, int paramInt) {
		paramDialog.updateDropDownHeight(paramContext, paramInt);
	}

	public static void callShowErrorKey(LoginInputDialog paramDialog,
			PluginString key) {
		paramDialog.showErrorKey(key);
	}

	public static void callFillStoredAccount(LoginInputDialog paramDialog,
			String paramString1, String paramString2) {
		paramDialog.fillStoredAccount(paramString1, paramString2);
	}

	public static void callToggleDropDown(LoginInputDialog paramDialog,
			boolean paramBoolean) {
		paramDialog.toggleDropDown(paramBoolean);
	}

	public static boolean callCheck360UserInfo(LoginInputDialog paramDialog,
			WeiboUserInfo paramWeiboUserInfo, JSONObject paramJSON,
			String paramString) {
		return paramDialog.check360UserInfo(paramWeiboUserInfo, paramJSON,
				paramString);
	}

	public static boolean callHandleLoginResult(LoginInputDialog paramDialog,
			JSONObject paramJSON) {
		return paramDialog.handleLoginResult(paramJSON);
	}

	public static Context parentContextOf(LoginInputDialog paramDialog) {
		return paramDialog.mContext;
	}

	public static void callResetLoginParams(LoginInputDialog paramDialog) {
		paramDialog.resetLoginParams();
	}

	public static RelativeLayout.LayoutParams clearAccountParamsOf(
			LoginInputDialog paramDialog) {
		return paramDialog.clearAccountParams;
	}

	public static String serverErrorMsgOf(LoginInputDialog paramDialog) {
		return paramDialog.serverErrorMsg;
	}

	public static ManualLoginProgress loginProgressOf(
			LoginInputDialog paramDialog) {
		return paramDialog.loginProgress;
	}

	public static Context uiContextOf(LoginInputDialog paramDialog) {
		return paramDialog.mContext;
	}

	public static Context windowContextOf(LoginInputDialog paramDialog) {
		return paramDialog.mContext;
	}

	public static Context displayContextOf(LoginInputDialog paramDialog) {
		return paramDialog.mContext;
	}

	public static Context progressContextOf(LoginInputDialog paramDialog) {
		return paramDialog.mContext;
	}

	public static Context inputContextOf(LoginInputDialog paramDialog) {
		return paramDialog.mContext;
	}

	public static Context resultContextOf(LoginInputDialog paramDialog) {
		return paramDialog.mContext;
	}

	public static Context callbackContextOf(LoginInputDialog paramDialog) {
		return paramDialog.mContext;
	}

	public static PayResultCallback accountFlowCallbackOf(
			LoginInputDialog paramDialog) {
		return paramDialog.accountFlowCallback;
	}

	public static void callShowErrorText(LoginInputDialog paramDialog,
			String paramString) {
		paramDialog.showErrorText(paramString);
	}

	/**
	 * Writes the flag only; nothing in this class acts on it besides isKeepDropDown.
	 */
	public static boolean setKeepDropDown(LoginInputDialog paramDialog,
			boolean keep) {
		paramDialog.keepDropDown = keep;
		return keep;
	}

	public static boolean isKeepDropDown(LoginInputDialog paramDialog) {
		return paramDialog.keepDropDown;
	}

	/**
	 * Writes the flag only; the list's visibility is not changed.
	 */
	public static boolean setDropDownShown(LoginInputDialog paramDialog,
			boolean shown) {
		paramDialog.dropDownShown = shown;
		return shown;
	}

	public static PluginLayer loginControllerOf(LoginInputDialog paramDialog) {
		return paramDialog.loginController;
	}

	public static void callDoLogin(LoginInputDialog paramDialog,
			boolean paramBoolean) {
		paramDialog.doLogin(paramBoolean);
	}

	public static LoginCallback3 loginChannelOf(LoginInputDialog paramDialog) {
		return paramDialog.loginChannel;
	}

	public static ImageView dropDownButtonOf(LoginInputDialog paramDialog) {
		return paramDialog.dropDownButton;
	}

	public static boolean isDropDownShown(LoginInputDialog paramDialog) {
		return paramDialog.dropDownShown;
	}

	public static TextView forgetPwdViewOf(LoginInputDialog paramDialog) {
		return paramDialog.forgetPwdView;
	}

	public static TextView forgetPwdLinkOf(LoginInputDialog paramDialog) {
		return paramDialog.forgetPwdLink;
	}

	public static LinearLayout securityCodeClickLayoutOf(
			LoginInputDialog paramDialog) {
		return paramDialog.securityCodeClickLayout;
	}

	public static AuthTask securityCodeListenerOf(LoginInputDialog paramDialog) {
		return paramDialog.securityCodeListener;
	}

	public static Activity activityOf(LoginInputDialog paramDialog) {
		return paramDialog.activity;
	}

	public static Intent intentOf(LoginInputDialog paramDialog) {
		return paramDialog.intent;
	}

	public static RelativeLayout rootLayoutOf(LoginInputDialog paramDialog) {
		return paramDialog.rootLayout;
	}

	public static ImageView clearPwdButtonOf(LoginInputDialog paramDialog) {
		return paramDialog.clearPwdButton;
	}

	public static EditText pwdEditOf(LoginInputDialog paramDialog) {
		return paramDialog.pwdEdit;
	}

	public static Button registerButtonOf(LoginInputDialog paramDialog) {
		return paramDialog.registerButton;
	}

	public static TextView regTipTextOf(LoginInputDialog paramDialog) {
		return paramDialog.regTipText;
	}

	public static Button loginButtonOf(LoginInputDialog paramDialog) {
		return paramDialog.loginButton;
	}

	public static String gameIdOf(LoginInputDialog paramDialog) {
		return paramDialog.gameId;
	}

	/**
	 * Runs getPassword, so the same realPwdShown rule decides what comes back.
	 */
	public static String passwordOf(LoginInputDialog paramDialog) {
		return paramDialog.getPassword();
	}

	/**
	 * INVISIBLE keeps the tip's space, matching its state right after buildViews.
	 */
	public static void hideErrorTip(LoginInputDialog paramDialog) {
		paramDialog.errorTip.setVisibility(View.INVISIBLE);
	}

	public static String wrongAccountOf(LoginInputDialog paramDialog) {
		return paramDialog.wrongAccount;
	}

	public static long wrongAccountTimeOf(LoginInputDialog paramDialog) {
		return paramDialog.wrongAccountTime;
	}

	/**
	 * True only while the captcha row is VISIBLE, as after an errno 5010 result.
	 */
	public static boolean isSecurityCodeVisible(LoginInputDialog paramDialog) {
		return paramDialog.securityCodeLayout.getVisibility() == View.VISIBLE;
	}

	public static String securityCodeOf(LoginInputDialog paramDialog) {
		return paramDialog.getSecurityCode();
	}

	/**
	 * A second layer of wrappers; each forwards to the call in its body, and what it returns is
	 * what that call returns regardless of the wrapper's own name, for example getLastAccount
	 * gives wrongAccount and getNetworkErrorTip gives gameId.
	 */
	public static Context getContext(LoginInputDialog view) { return view.mContext; }
	public static Activity getActivity(LoginInputDialog d) { return activityOf(d); }
	public static LoginCallback3 getLoginController(LoginInputDialog d) { return loginChannelOf(d); }
	public static Intent getLoginChannel(LoginInputDialog d) { return intentOf(d); }
	public static void doLogin(LoginInputDialog d, boolean manual) { callDoLogin(d, manual); }
	public static void toggleDropDown(LoginInputDialog d, boolean show) { callToggleDropDown(d, show); }
	public static void resetLoginParams(LoginInputDialog d) { callResetLoginParams(d); }
	public static boolean handleLoginResult(LoginInputDialog d, JSONObject json) { return callHandleLoginResult(d, json); }
	public static boolean check360UserInfo(LoginInputDialog d, WeiboUserInfo info, JSONObject json, String name) { return callCheck360UserInfo(d, info, json, name); }
	public static void fillStoredAccount(LoginInputDialog d, String name, String pwd) { callFillStoredAccount(d, name, pwd); }
	public static void updateDropDownHeight(LoginInputDialog d, Context context, int count) { callUpdateDropDownHeight(d, context, count); }
	public static void applyPendingAccount(LoginInputDialog d, String msg) { callShowErrorText(d, msg); }
	public static String getPendingAccount(LoginInputDialog d) { return serverErrorMsgOf(d); }
	/**
	 * Forwards to removeStoredUser, passing ok as its boolean.
	 */
	public static void onUserRemoved(LoginInputDialog d, boolean ok, String name) { removeStoredUser(d, ok, name); }
	public static void loginWeiboAccount(LoginInputDialog d, WeiboUserInfo info, String name) { loginWithWeiboUser(d, info, name); }
	public static boolean handleSilentFailure(LoginInputDialog d) { return finishSilentLoginIfFailed(d); }
	public static TextView getErrorTip(LoginInputDialog d) { return errorTipOf(d); }
	public static void clearErrorTip(LoginInputDialog d) { hideErrorTip(d); }
	public static EditText getAccountEdit(LoginInputDialog d) { return accountEditOf(d); }
	public static EditText getUserNameText(LoginInputDialog d) { return accountEditOf(d); }
	public static EditText getPwdEdit(LoginInputDialog d) { return pwdEditOf(d); }
	public static EditText getPasswordText(LoginInputDialog d) { return pwdEditOf(d); }
	public static ImageView getUserNameClearIcon(LoginInputDialog d) { return clearAccountButtonOf(d); }
	public static ImageView getRegisterButton(LoginInputDialog d) { return clearAccountButtonOf(d); }
	public static ImageView getPasswordClearIcon(LoginInputDialog d) { return clearPwdButtonOf(d); }
	public static ImageView getClearPwdButton(LoginInputDialog d) { return clearPwdButtonOf(d); }
	public static RelativeLayout.LayoutParams getClearButtonLayoutParams(LoginInputDialog d) { return clearAccountParamsOf(d); }
	public static AccountDropDownAdapter getDropDownAdapter(LoginInputDialog d) { return dropDownAdapterOf(d); }
	public static ImageView getDropDownButton(LoginInputDialog d) { return dropDownButtonOf(d); }
	public static LinearLayout getDropDownLayout(LoginInputDialog d) { return d.dropDownLayout; }
	public static UserHistory getAccountManager(LoginInputDialog d) { return accountManagerOf(d); }
	public static ManualLoginProgress getLoadingDialog(LoginInputDialog d) { return loginProgressOf(d); }
	public static TextView getForgetPwdLink(LoginInputDialog d) { return forgetPwdLinkOf(d); }
	public static TextView getForgetPwdView(LoginInputDialog d) { return forgetPwdViewOf(d); }
	public static LinearLayout getSecurityCodeImage(LoginInputDialog d) { return securityCodeClickLayoutOf(d); }
	public static ImageView getCaptchaImage(LoginInputDialog d) { return securityCodeImageOf(d); }
	public static String getSecurityCodeText(LoginInputDialog d) { return securityCodeOf(d); }
	public static boolean isSecurityCodeRequired(LoginInputDialog d) { return isSecurityCodeVisible(d); }
	public static boolean isSecurityCodeShown(LoginInputDialog d) { return isSecurityCodeVisible(d); }
	public static Button getRapidRegisterButton(LoginInputDialog d) { return registerButtonOf(d); }
	public static Button getLoginButton(LoginInputDialog d) { return loginButtonOf(d); }
	public static TextView getRegTipLayout(LoginInputDialog d) { return regTipTextOf(d); }
	public static ImageView getCloseButton(LoginInputDialog d) { return closeButtonOf(d); }
	public static TextView getWeiboLoginView(LoginInputDialog d) { return weiboAccountTextOf(d); }
	public static String getPasswordValue(LoginInputDialog d) { return passwordOf(d); }
	public static String getLastAccount(LoginInputDialog d) { return wrongAccountOf(d); }
	public static long getLastLoginTime(LoginInputDialog d) { return wrongAccountTimeOf(d); }
	public static String getNetworkErrorTip(LoginInputDialog d) { return gameIdOf(d); }
	public static long getLoadStartTime(LoginInputDialog d) { return requestTimeOf(d); }
	public static String setCaptchaToken(LoginInputDialog d, String key) { return setCaptchaKey(d, key); }
	public static String getCaptchaKey(LoginInputDialog d) { return d.captchaKey; }
	public static int setInputState(LoginInputDialog d, int index) { return setFocusIndex(d, index); }
	public static void updateAccountFocus(LoginInputDialog d, boolean hasFocus) { onAccountFocusChanged(d, hasFocus); }
	public static void updatePwdFocus(LoginInputDialog d, boolean hasFocus) { onPasswordFocusChanged(d, hasFocus); }
	/**
	 * saved = true clears realPwdShown, so getPassword reads the stored password instead of the
	 * field.
	 */
	public static void setSavedPassword(LoginInputDialog d, boolean saved) { d.realPwdShown = !saved; }
	public static PayResultCallback getLock(LoginInputDialog d) { return accountFlowCallbackOf(d); }
	public static PluginLayer getAccountSelector(LoginInputDialog d) { return loginControllerOf(d); }
	public static boolean isShowCloseIcon(LoginInputDialog d) { return d.showCloseIcon; }
	public static Context getContactsDbContext(LoginInputDialog d) { return contextOf(d); }
	public static Context getPrefsReadContext(LoginInputDialog d) { return contextOf(d); }
	public static Context getPrefsWriteContext(LoginInputDialog d) { return contextOf(d); }
	public static Context getQueryPositionContext(LoginInputDialog d) { return contextOf(d); }
	public static Context getOfflineCacheContext(LoginInputDialog d) { return contextOf(d); }
	public static Context getAutoLoginStatContext(LoginInputDialog d) { return contextOf(d); }
	public static Context getManualLoginStatContext(LoginInputDialog d) { return contextOf(d); }
	public static Context getQuickLoginStatContext(LoginInputDialog d) { return contextOf(d); }
	public static Context getNetworkContext(LoginInputDialog d) { return contextOf(d); }
	public static Context getDialogContext(LoginInputDialog d) { return contextOf(d); }
	public static Context getToastContext(LoginInputDialog d) { return contextOf(d); }
	public static Context getLocalPhone(LoginInputDialog d) { return contextOf(d); }
	public static Context getLocalAccount(LoginInputDialog d) { return contextOf(d); }
	public static Context getCachedAccount(LoginInputDialog d) { return contextOf(d); }
	public static boolean hasInjectionChars(String s) { return containsIllegalChar(s); }
	/**
	 * Instance aliases; getResultHandler is not a plain getter, since it creates a new callback
	 * and retires the current one.
	 */
	public final UserHistory getUserHistory() { return getAccountManager(); }
	public final PluginLayer getAccountAgent() { return getLoginController(); }
	public final ResultCallback4 getResultHandler() { return createLoginCallback(); }

	/** The login button is enabled while an account name is typed. */
	public static void updateLoginButton(LoginInputDialog paramDialog) {
		// length() counts every character, so a lone space also enables the button.
		paramDialog.loginButton.setEnabled(paramDialog.accountEdit.length() > 0);
	}

	/** Back closes an open account drop-down; otherwise the screen handles it. */
	public final boolean handleBackPressed() {
		// dropDownShown is written by toggleDropDown only when the adapter has entries, and
		// directly by setDropDownShown.
		if (this.dropDownShown) {
			toggleDropDown(false);
			return true;
		}
		return false;
	}
}
