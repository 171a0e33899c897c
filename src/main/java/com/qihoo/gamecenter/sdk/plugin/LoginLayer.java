/*
 * run hands the activity to LoginLayerControl unless the SDK is disabled, in which case
 * FallbackLoginLayer takes over. buildViews creates the root layout and three long-lived panels.
 * start tries bind strategies in order, and once the service connects the form is asked to load
 * the stored accounts. After that, panels drive the screen by calling onResult with an event
 * number: switchView calls execute2 on the outgoing panel, detaches it unless it is a reused one,
 * and shows the new one. pluginLayer is shared with the panels and holds the bound service as its
 * taskListener.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.plugin.component.ResizeRelativeLayout;
import com.qihoo.gamecenter.sdk.plugin.login.view.AutoLoginProgress;
import com.qihoo.gamecenter.sdk.plugin.login.view.FindPasswordDialog;
import com.qihoo.gamecenter.sdk.plugin.login.view.FindPasswordInputDlg;
import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;
import com.qihoo.gamecenter.sdk.plugin.login.view.ManualLoginProgress;
import com.qihoo.gamecenter.sdk.plugin.login.view.OneKeyLoginDlg;
import com.qihoo.gamecenter.sdk.plugin.login.view.PhoneRegistedDialog;
import com.qihoo.gamecenter.sdk.plugin.login.view.RegWaitSmsCodeDialog;
import com.qihoo.gamecenter.sdk.plugin.login.view.ResetPwdWithSmsCode;
import com.qihoo.gamecenter.sdk.plugin.login.view.ResetPwdWithoutSmsCode;
import com.qihoo.gamecenter.sdk.plugin.login.view.SetPasswordDialog;
import com.qihoo.gamecenter.sdk.plugin.login.view.UseOtherPhoneNumRegDialog;
import com.qihoo.gamecenter.sdk.plugin.login.view.WeiboBindPhoneCheckDlg;

import java.util.HashMap;
import java.util.Map;

/**
 * The login screen (function codes 1 and 14). It owns the login panels and shows one at a time:
 * state 1 while the account service is sought, then the state of the last event each panel sent
 * through onResult (2 form, 3 help, 4 auto-login progress, 5 set password, 6 phone registered,
 * 7 phone registration, 8 SMS code, 9 find password, 10/11 reset password, 12 one-key login,
 * 13 weibo bind check).
 */
public final class LoginLayer implements ActivityLauncher, LoginCallback3, MapDataStore, AccountServiceListener {
	Activity activity;
	Intent intent;
	long startTime;
	/**
	 * Stays -1 unless set before buildViews, which passes its current value to LoginInputDialog.
	 */
	int savedWindowFlags = -1;
	RelativeLayout rootLayout;
	WebView mWebView;
	LoginInputDialog loginInputDlg;
	OneKeyLoginDlg oneKeyLoginDlg;
	PhoneRegistedDialog phoneRegistedDlg;
	private String skin;
	private PluginLayer pluginLayer;
	private ManualLoginProgress loginProgress;
	private AutoLoginProgress autoLoginProgress;
	private View shownPanel;
	/**
	 * switchView sets it to the event of the panel shown; getCode and getCurrentState both report
	 * it.
	 */
	private int state = 1;
	private AccountConnector connector;

	@Override
	public final void run(ActivityControlInterface activityControl, int code, Intent intent) {
		this.activity = (Activity) activityControl;
		this.intent = intent;
		this.startTime = System.currentTimeMillis();
		// When the SDK is disabled, the fallback layer gets the same arguments, and no views,
		// panels or service binding are set up here.
		if (!CookieUtils2.isSdkEnabled()) {
			new FallbackLoginLayer().run(activityControl, code, intent);
			return;
		}
		SdkSession.setScreenOrientation(intent.getBooleanExtra("screen_orientation", true), activity);
		ActivityControls.install(activity, new LoginLayerControl(this, activityControl));
	}

	/** Builds the root layout and the panels (at create). */
	final void buildViews() {
		skin = intent.getStringExtra("insdk_version");
		// A custom background is drawn only when the transparent extra is explicitly false; a
		// missing drawable leaves the window background as it was.
		if (!intent.getBooleanExtra("login_bg_transparent", true)) {
			Drawable bg = ResourceLoader.getInstance(activity).loadDrawable(
					ViewUtils.getBackgroundImageName(intent.getBooleanExtra("screen_orientation", true)), skin);
			if (bg != null) {
				activity.getWindow().setBackgroundDrawable(bg);
			}
		}
		if (IntentExtras.isAutoLoginSilent(intent)) {
			// During silent auto-login the window takes no touches, so they pass to whatever lies
			// beneath it.
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		}
		rootLayout = new ResizeRelativeLayout(activity);
		activity.setContentView(rootLayout);
		pluginLayer = new PluginLayer(activity, intent);
		loginProgress = new ManualLoginProgress(activity, skin);
		loginInputDlg = new LoginInputDialog(activity, savedWindowFlags, skin, intent, pluginLayer, this);
		loginInputDlg.setMainLayoutParent(rootLayout);
		loginInputDlg.setManualLoginProgress(loginProgress);
		addPanel(loginInputDlg);
		autoLoginProgress = new AutoLoginProgress(activity, intent, skin, this);
		addPanel(autoLoginProgress);
		oneKeyLoginDlg = new OneKeyLoginDlg(activity, skin, intent, this);
		oneKeyLoginDlg.setAccountAgent(pluginLayer);
		oneKeyLoginDlg.setLogininputDlg(loginInputDlg);
		oneKeyLoginDlg.setManualLoginProgress(loginProgress);
		addPanel(oneKeyLoginDlg);
		// The progress view is added last and without addPanel, so it is not hidden and sits above
		// the three panels.
		rootLayout.addView(loginProgress);
		loginProgress.execute2();
	}

	private void addPanel(View panel) {
		// A panel keeps its own width if it has layout params, otherwise it wraps content (-2);
		// height always wraps content. Panels start GONE and centred.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				panel.getLayoutParams() != null ? panel.getLayoutParams().width : -2, -2);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		panel.setVisibility(View.GONE);
		rootLayout.addView(panel, params);
	}

	/** Looks for an account service (state 1), then loads the account list into the form. */
	final void start() {
		state = 1;
		connector = new AccountConnector(activity, intent);
		connector.listener = this;
		// Tried in this order: app store, game box, then no service; the first that is supported
		// and binds ends the loop, and if none binds, nothing more happens here.
		BindStrategy[] strategies = { new AppStoreBindHandler(this), new GameBoxBindHandler(this, (byte) 0),
				new NoServiceBindHandler(this, (byte) 0) };
		for (BindStrategy strategy : strategies) {
			if (strategy.isVersionSupported() && strategy.tryBind()) {
				return;
			}
		}
	}

	/** Unbinds the account service (at destroy). */
	final void release() {
		// Unbinds only when a connection exists and the service arrived; unbinding a connection
		// that was never bound would throw.
		if (connector != null && connector.accountService != null && connector.serviceConnection != null) {
			activity.unbindService(connector.serviceConnection);
		}
		// pluginLayer is dereferenced without a check, so buildViews must have run before release.
		pluginLayer.taskListener = null;
		SdkSession.hideKeyboard(activity);
	}

	/** The agreement page was closed by back. */
	final void onWebViewClosed() {
		mWebView = null;
	}

	@Override
	public final void onAccountServiceConnected(IRemoteService service) {
		pluginLayer.taskListener = service;
		// Sub-state 1 sends the form to requestAccountInfo instead of showing it directly.
		switchViewWithState(2, 1, null);
	}

	@Override
	public final void onAccountServiceDisconnected() {
		pluginLayer.taskListener = null;
	}

	public final int getCurrentState() {
		return state;
	}

	@Override
	public final int getCode() {
		return state;
	}

	@Override
	public final void onResult(int event, Map<String, String> params) {
		switchView(event, params);
	}

	/** With sub-state 1 the form first loads the stored accounts and then picks the panel itself. */
	final void switchViewWithState(int newState, int sub, Map<String, String> params) {
		// Only the pair (2, 1) is special; any other pair, including 2 with another sub-state,
		// behaves like switchView(newState, params).
		if (newState == 2 && sub == 1) {
			loginInputDlg.requestAccountInfo();
		} else {
			switchView(newState, params);
		}
	}

	public final void switchView(int event, Map<String, String> params) {
		Logger.debug("LoginLayer", "switchView " + state + " -> " + event);
		// Event 0 changes nothing: the state and the shown panel stay as they are.
		if (event == 0) {
			return;
		}
		View panel = panelFor(event, params);
		if (panel == null) {
			// Unknown events get null from panelFor and are ignored, which leaves state unchanged.
			return;
		}
		// The outgoing panel gets execute2 before it leaves; every panel shown must implement
		// ActionCallback3, or this cast throws.
		if (shownPanel != null && shownPanel != panel) {
			((ActionCallback3) shownPanel).execute2();
			// The four reused panels stay attached; one-shot dialogs are detached, so each later
			// switch to their event builds a fresh view.
			if (shownPanel != loginInputDlg && shownPanel != autoLoginProgress && shownPanel != oneKeyLoginDlg
					&& shownPanel != phoneRegistedDlg) {
				rootLayout.removeView(shownPanel);
			}
		}
		// A newly built panel has no parent and is attached here; bringToFront keeps the progress
		// view above it.
		if (panel.getParent() == null) {
			addPanel(panel);
			loginProgress.bringToFront();
		}
		shownPanel = panel;
		state = event;
		switch (event) {
		case 2:
			loginInputDlg.show(params);
			break;
		case 3:
			((FindPasswordDialog) panel).show();
			break;
		case 4:
			// Without params, the progress text falls back to the account name currently in the
			// form.
			if (params == null) {
				params = new HashMap<String, String>();
				params.put("login_progress_username", loginInputDlg.getAccountName());
			}
			autoLoginProgress.setProgressMessage(params);
			break;
		case 5:
			((SetPasswordDialog) panel).show(params);
			break;
		case 6:
			phoneRegistedDlg.show(params);
			break;
		case 7:
			((UseOtherPhoneNumRegDialog) panel).show(params);
			break;
		case 8:
			((RegWaitSmsCodeDialog) panel).show(params);
			break;
		case 9:
			((FindPasswordInputDlg) panel).show(params);
			break;
		case 10:
			((ResetPwdWithSmsCode) panel).show(params);
			break;
		case 11:
			((ResetPwdWithoutSmsCode) panel).show(params);
			break;
		case 12:
			oneKeyLoginDlg.show();
			break;
		case 13:
			((WeiboBindPhoneCheckDlg) panel).show(params);
			break;
		default:
			break;
		}
	}

	/**
	 * Events 2, 4 and 12 return the instances built in buildViews, and 6 is built once and then
	 * reused; every other known event builds a new dialog on each call, most wired to the shared
	 * progress view.
	 */
	private View panelFor(int event, Map<String, String> params) {
		switch (event) {
		case 2:
			return loginInputDlg;
		case 3:
			return new FindPasswordDialog(activity, skin, intent, this);
		case 4:
			return autoLoginProgress;
		case 5: {
			SetPasswordDialog dlg = new SetPasswordDialog(activity, skin, intent, this);
			dlg.setManualLoginProgress(loginProgress);
			return dlg;
		}
		case 6:
			if (phoneRegistedDlg == null) {
				phoneRegistedDlg = new PhoneRegistedDialog(activity, skin, intent, this);
				phoneRegistedDlg.setManualLoginProgress(loginProgress);
			}
			return phoneRegistedDlg;
		case 7: {
			// A null params map gives a null dlgtype, which is passed on as it is.
			String regType = params != null ? params.get("dlgtype") : null;
			UseOtherPhoneNumRegDialog dlg = new UseOtherPhoneNumRegDialog(activity, skin, intent, this, regType);
			dlg.setManualLoginProgress(loginProgress);
			return dlg;
		}
		case 8: {
			RegWaitSmsCodeDialog dlg = new RegWaitSmsCodeDialog(activity, skin, intent, this);
			dlg.setManualLoginProgress(loginProgress);
			return dlg;
		}
		case 9: {
			FindPasswordInputDlg dlg = new FindPasswordInputDlg(activity, skin, intent, this);
			dlg.setManualLoginProgress(loginProgress);
			return dlg;
		}
		case 10: {
			ResetPwdWithSmsCode dlg = new ResetPwdWithSmsCode(activity, skin, intent, this);
			dlg.setManualLoginProgress(loginProgress);
			return dlg;
		}
		case 11: {
			ResetPwdWithoutSmsCode dlg = new ResetPwdWithoutSmsCode(activity, skin, intent, this);
			dlg.setManualLoginProgress(loginProgress);
			return dlg;
		}
		case 12:
			return oneKeyLoginDlg;
		case 13: {
			WeiboBindPhoneCheckDlg dlg = new WeiboBindPhoneCheckDlg(activity, skin, intent, this);
			dlg.setAccountAgent(pluginLayer);
			dlg.setLoginInputDlg(loginInputDlg);
			dlg.setManualLoginProgress(loginProgress);
			return dlg;
		}
		default:
			Logger.debug("LoginLayer", "unknown event " + event);
			return null;
		}
	}

	@Override
	public final boolean isMapAvailable() {
		// Map availability and storage go to AccountConnector; the layer keeps no map state of its
		// own.
		return AccountConnector.isMapProviderPresent(activity);
	}

	@Override
	public final void storeMapData(Context context, String name) {
		AccountConnector.storeLoggedInUser(context, name);
	}

	/** The user logged in to the game box. */
	static String getCurrentUser(Context context) {
		return AccountConnector.getLoggedInUser(context);
	}

	/** The app store's account service, reached through the connector's strategy. */
	static final class AppStoreBindHandler extends BindStrategy {
		private final ConnectStrategy task;

		AppStoreBindHandler(LoginLayer layer) {
			super(layer, (byte) 0);
			// Reads layer.connector, so it must be constructed after start assigns the connector;
			// built earlier, the task would get null or a stale connector.
			task = new AppStoreBindTask(layer.connector, (byte) 0);
		}

		@Override
		public final boolean isVersionSupported() {
			return task.isAvailable();
		}

		@Override
		public final boolean tryBind() {
			return task.tryConnect();
		}
	}
}
