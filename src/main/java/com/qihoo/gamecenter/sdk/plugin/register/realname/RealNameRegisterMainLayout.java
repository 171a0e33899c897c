/*
 * Hosts the real-name registration screen and reacts to the server's reply. The frame holds a
 * RealNameRegisterView wired to a RealNameVerifyCallbackImpl built on this layout, and
 * showProgress stacks a ProgressView on top of it. handleResultJson parses the reply text, and
 * handleResult reads content.ret to record the switch and choose between a toast and finishing the
 * Activity with result code 103 and the launching Intent. The firstLoad, switch and
 * checkRegisterSwitch flags are shared state, read and set through static accessors.
 */
package com.qihoo.gamecenter.sdk.plugin.register.realname;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.plugin.AppLog;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.RealNameVerifyCallback;
import com.qihoo.gamecenter.sdk.plugin.RealNameVerifyCallbackImpl;
import com.qihoo.gamecenter.sdk.plugin.RealNameVerifyTask;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.ToastUtil2;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;
import com.qihoo.gamecenter.sdk.plugin.pay.view.ProgressView;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameRegisterMainLayout extends FrameLayout {
	private Activity activity;
	private ProgressView progressView;
	private Intent intent;
	private String insdkVersion;
	private RealNameRegisterView registerView;

	private boolean firstLoad = true;
	private boolean realNameSwitchOn = false;
	private boolean checkRegisterSwitch = false;
	/**
	 * Built with this layout during field initialisation, before the constructor body runs, so it
	 * already exists when the constructor hands it to registerView.
	 */
	private RealNameVerifyCallback operationListener = new RealNameVerifyCallbackImpl(RealNameRegisterMainLayout.this);

	public RealNameRegisterMainLayout(Context context, Intent intent) {
		super(context);
		this.activity = (Activity) context;
		this.intent = intent;
		this.insdkVersion = intent.getStringExtra("insdk_version");
		registerView = new RealNameRegisterView(activity, insdkVersion);
		// setOperationListener calls back into the listener at once, so the listener gets its
		// first onVerifyResult during this constructor.
		registerView.setOperationListener(operationListener);
		addView(registerView);
		ViewUtils.checkNetwork(activity, StringResolver.get(PluginString.network_not_connected), insdkVersion);
	}

	public final void showProgress(String tips, String insdkVersion) {
		firstLoad = false;
		progressView = new ProgressView(activity, insdkVersion);
		progressView.setBackgroundColor(Color.argb(80, 40, 40, 40));
		progressView.setViewTips(tips);
		progressView.showLoading();
		addView(progressView);
	}

	/**
	 * Returns true when the back press is consumed. Once showProgress has run and enableDismiss
	 * has not reset firstLoad, it returns true without removing anything. Otherwise a shown
	 * progress view is removed and true is returned. With no progress view, the Activity finishes
	 * if the switch is off, and false is returned either way.
	 */
	public final boolean handleBackPress() {
		// 进度视图已关闭时返回 true
		if (dismissProgress(true)) {
			return true;
		}
		if (!realNameSwitchOn) {
			// 开关没打开，直接发射结果
			finishWithResult();
		}
		return false;
	}

	/**
	 * With enableDismiss false the firstLoad check is skipped and any progress view is removed;
	 * returns false only when there was none.
	 */
	public final boolean dismissProgress(boolean enableDismiss) {
		if (enableDismiss && !firstLoad) {
			return true;
		}
		if (progressView != null) {
			progressView.hideLoading();
			removeView(progressView);
			progressView = null;
		} else {
			return false;
		}
		return true;
	}

	private void finishWithResult() {
		Intent intent = getIntent(RealNameRegisterMainLayout.this);
		getActivity(RealNameRegisterMainLayout.this).setResult(103, intent);
		getActivity(RealNameRegisterMainLayout.this).finish();
	}

	/**
	 * Null data does nothing. A missing key or a non-numeric code is only logged, and
	 * realNameSwitchOn keeps any value set before the failure. Example: ret {switch:"1", code:"0",
	 * msg:m} shows m as a toast; code "999" finishes whatever the switch; switch "0" with any
	 * other code, or an empty code (read as -1), also finishes.
	 */
	private void handleResult(JSONObject data) {
		if (data != null) {
			try {
				// 解析JSONObject
				JSONObject rsp = data.getJSONObject("content");
				JSONObject ret = rsp.getJSONObject("ret");
				// 判断实名注册开关
				realNameSwitchOn = ret.getString("switch").equals("1");
				AppLog.debug(RealNameRegisterMainLayout.class.getSimpleName(), "ret data = " + ret);
				String msg = ret.getString("msg");
				AppLog.debug(RealNameRegisterMainLayout.class.getSimpleName(), "real name register switcher = "
						+ realNameSwitchOn + ",isCheckRegisternSwitcher = " + isCheckRegisterSwitch(RealNameRegisterMainLayout.this));
				// When checkRegisterSwitch is set, only the switch is recorded: no toast and no
				// finish.
				if (!isCheckRegisterSwitch(RealNameRegisterMainLayout.this)) {
					// 获取ERROR CODE
					int code = -1;
					if(!TextUtils.isEmpty(ret.getString("code"))) {
						code = Integer.parseInt(ret.getString("code"));
					}
					switch (code){
						case 999:
							// 跳过实名注册
							finishWithResult();
							break;
						default:
							// 判断开关
							if(realNameSwitchOn) {
								// 开关已打开，提示信息
								ToastUtil2.showToast(
										getContext(),
										getInsdkVersion(RealNameRegisterMainLayout.this),
										msg, Toast.LENGTH_SHORT, Gravity.BOTTOM);
							} else {
								// 开关没打开，直接发射结果
								finishWithResult();
							}
							break;
					}
				}
			} catch (Exception e) {
				AppLog.error(RealNameRegisterMainLayout.class.getSimpleName(), e.getMessage(), e);
			}
		}
	}

	// static function access members
	public static String getInsdkVersion(RealNameRegisterMainLayout inst) {
		return inst.insdkVersion;
	}

	/**
	 * Resets firstLoad so the next dismissProgress(true) really removes the progress view; always
	 * returns true.
	 */
	public static boolean enableDismiss(RealNameRegisterMainLayout inst) {
		inst.firstLoad = true;
		return true;
	}

	public static Intent getIntent(RealNameRegisterMainLayout inst) {
		return inst.intent;
	}

	public static boolean isCheckRegisterSwitch(RealNameRegisterMainLayout inst) {
		return inst.checkRegisterSwitch;
	}

	public static boolean isRealNameSwitchOn(RealNameRegisterMainLayout inst) {
		return inst.realNameSwitchOn;
	}

	public static boolean setCheckRegisterSwitch(RealNameRegisterMainLayout inst, boolean value) {
		inst.checkRegisterSwitch = value;
		return value;
	}

	public static Activity getActivity(RealNameRegisterMainLayout inst) {
		return inst.activity;
	}

	/**
	 * Empty or unparsable text leaves data null, which handleResult ignores.
	 */
	public static void handleResultJson(RealNameRegisterMainLayout inst, String resultJson) {
		JSONObject data = null;
		if (!TextUtils.isEmpty(resultJson)) {
			try {
				data = new JSONObject(resultJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		inst.handleResult(data);
	}

	public static void checkRealName(RealNameRegisterMainLayout inst, String name, String idNum) {
		new RealNameVerifyTask(inst, name, idNum).execute();
	}
}
