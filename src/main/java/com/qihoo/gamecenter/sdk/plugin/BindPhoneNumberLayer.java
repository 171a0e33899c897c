/*
 * Runs a phone-binding flow inside a host activity as a small numbered state machine. run reads
 * options from the launching intent, prepares the window and installs a BindPhoneActivityControl
 * through the activity's setActivityControl method. That control calls initUi on create, which
 * builds the layout, the progress view and both verify dialogs, and then enters state 1. changeTo
 * reacts to each state number: it uses shared preference flags and background server checks to
 * decide whether to show a dialog or request a code, or to report a result through the activity's
 * callback and finish it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;
import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyProgress;
import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialog;
import com.qihoo.gamecenter.sdk.plugin.component.ResizeRelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneNumberLayer implements ViewStateListener, ActivityLauncher {


	private static final String TAG = "BindPhoneNumberLayer";

	public BindPhoneNumberLayer() {
	}

	private VerifyPhoneNumberDialog mVerifyPhoneNumberDialog;
	VerifySMSCodeDialog mVerifySMSCodeDialog;
	private VerifyProgress mVerifyProgress;

	/**
	 * Host activity set by run; every result is delivered by casting it to ActivityInitInterface,
	 * so it must implement that too.
	 */
	Activity mContainer;

	private ResourceLoader mLoadResource;

	private ResizeRelativeLayout mMainLayoutParent;
	private LinearLayout mMainLayout;

	/**
	 * Read by BindPhoneActivityControl for back-press handling. It is written at the end of
	 * changeTo, so state 1's branches that return early leave it at 0.
	 */
	private int mUiState = 0;

	private String mInSDKVer;

	private Intent mIntent;

	private boolean mIsLandscape;

	/**
	 * When true, an account that is already bound is shown the phone dialog instead of the delayed
	 * success report in CheckBindStateTask.
	 */
	boolean mIsDebug = false;



	/**
	 * Taken from the is_from_login extra; it decides whether the success and headshot results
	 * carry modify_headshot.
	 */
	private boolean mIsFromLogin = false;

	/**
	 * Builds the map that state 7 parses; errno must be a decimal integer string, since state 7
	 * reads it with Integer.valueOf.
	 */
	final void changeToFailedState(String errno, String errmsg) {
		Map<String, String> errParams = new HashMap<String, String>();
		errParams.put("errno", errno);
		errParams.put("errmsg", errmsg);
		changeTo(7, errParams);
	}

	/**
	 * Hides both dialogs before CheckBindStateTask queries the server on a background thread; its
	 * result later leads to state 2, 6 (after a delay) or 7.
	 */
	private void checkBindState() {
		mVerifySMSCodeDialog.setVisibility(View.GONE);
		mVerifyPhoneNumberDialog.setVisibility(View.GONE);
		new CheckBindStateTask(this).execute(new Void[0]);
	}

	/**
	 * Like checkBindState, but runs CheckModifyHeadShotTask, whose result always leads to state 8.
	 */
	private void checkModifyHeadShotState() {
		mVerifySMSCodeDialog.setVisibility(View.GONE);
		mVerifyPhoneNumberDialog.setVisibility(View.GONE);
		new CheckModifyHeadShotTask(this).execute(new Void[0]);
	}

	private void initCheckBindStateProgress()
	{
	}

	/**
	 * Builds a full-size ResizeRelativeLayout with a wrap-content LinearLayout centred in it, and
	 * makes it the activity's content. The dialogs go into the inner layout and the progress view
	 * into the outer one.
	 */
	private void initMainLayout() {
		this.mMainLayoutParent = new ResizeRelativeLayout(this.mContainer);
		this.mMainLayoutParent.setId(VerifyDialogViewId.MAIN_LAYOUT_ID
				.ordinal());
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
				-1, -1);
		this.mMainLayoutParent.setLayoutParams(localLayoutParams);

		RelativeLayout.LayoutParams childLayoutParams = new RelativeLayout.LayoutParams(
				-2, -2);
		childLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.mMainLayout = new LinearLayout(this.mContainer);
		this.mMainLayout.setLayoutParams(childLayoutParams);
		this.mMainLayoutParent.addView(this.mMainLayout);
		this.mContainer.setContentView(this.mMainLayoutParent);
	}

	/**
	 * Order matters: the main layout must exist before anything is added to it, and the progress
	 * view must exist before the dialogs, because each dialog gets mVerifyProgress right after it
	 * is created.
	 */
	final void initUi() {
		initMainLayout();
		initVerifyProgress();
		initVerifyPhoneNumberDialog();
		initVerifySMSCodeDialog();
		this.mContainer.getWindow().setSoftInputMode(18);
		// State 1 decides at once whether any UI is needed or the activity ends.
		changeTo(1, null);
	}

	/**
	 * The dialog sits inside a wrap-content ScrollView so its content can scroll.
	 */
	private void initVerifyPhoneNumberDialog() {
		this.mVerifyPhoneNumberDialog = new VerifyPhoneNumberDialog(this.mContainer,
				this.mInSDKVer, this.mIntent, this);
		ScrollView localScrollView = new ScrollView(this.mContainer);
		localScrollView.setLayoutParams(new FrameLayout.LayoutParams(-2,
				-2));
		localScrollView.addView(this.mVerifyPhoneNumberDialog);
		this.mMainLayout.addView(localScrollView);
		this.mVerifyPhoneNumberDialog.setVerifyProgress(this.mVerifyProgress);
	}

	private void initVerifyProgress() {
		this.mVerifyProgress = new VerifyProgress(this.mContainer, this.mInSDKVer);
		// Added after the inner layout to the same RelativeLayout, so it is drawn above the
		// centred dialogs; it starts hidden.
		this.mVerifyProgress.hide();
		this.mMainLayoutParent.addView(this.mVerifyProgress);
	}

	private void initVerifySMSCodeDialog() {
		this.mVerifySMSCodeDialog = new VerifySMSCodeDialog(this.mContainer, this.mInSDKVer,
				this.mIntent, this);
		ScrollView localScrollView = new ScrollView(this.mContainer);
		localScrollView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
		localScrollView.addView(this.mVerifySMSCodeDialog);
		this.mMainLayout.addView(localScrollView);
		this.mVerifySMSCodeDialog.setVerifyProgress(this.mVerifyProgress);
	}

	@Override
	public void changeTo(int state, int numeric, Map paramMap) {
		switch (state) {
			default :
				break;
			case 1 :
				// This flag marks a start from login. It is cleared at once, so a later start
				// without it takes the path that returns a null result.
				if (PrefsStore.getSharedBoolean(this.mContainer, "gamecenter_sdk_plugin_key_excute_bind")) {
					AppLog.debug(TAG, "call from login");
					PrefsStore.setSharedBoolean(this.mContainer, "gamecenter_sdk_plugin_key_excute_bind", false);
					// A per-account flag stored under the cached qid; state 6 sets it true and
					// state 7 sets it false.
					boolean hasBound = PrefsStore.getSharedBoolean(this.mContainer, CookieUtils2.getCachedQid());
					boolean refuseBind = PrefsStore.getSharedBoolean(this.mContainer, "gamecenter_sdk_plugin_key_refuse_bind");
					// Only an account that is neither bound nor marked as refusing is checked with
					// the server. With no network, the caller gets a 400 error and the activity
					// ends.
					if (!hasBound && !refuseBind) {
						if (!ViewUtils.isNetworkAvailable(this.mContainer)) {
							((ActivityInitInterface) this.mContainer).execCallback(
									ViewUtils.buildErrorResult(400, "http request exception"));
							this.mContainer.finish();
							return;
						}
						checkBindState();
						break;
					}
					// A false headshot flag with no refusal starts CheckModifyHeadShotTask; in
					// every other case the caller gets a null result.
					boolean headshotFlag = ProfileUtils.getHeadshotFlag(this.mContainer, CookieUtils2.getCachedQid());
					boolean refuseModify = PrefsStore.getSharedBoolean(this.mContainer, "gamecenter_sdk_plugin_key_refuse_modify_headshot");
					ActivityInitInterface loginListener = (ActivityInitInterface) this.mContainer;
					if (!headshotFlag && !refuseModify) {
						if (!ViewUtils.isNetworkAvailable(this.mContainer)) {
							loginListener.execCallback(ViewUtils.buildErrorResult(400, "http request exception"));
							this.mContainer.finish();
							return;
						}
						this.mContainer.finish();
						checkModifyHeadShotState();
						return;
					}
					loginListener.execCallback(null);
					this.mContainer.finish();
					return;
				}
				// Without the login flag, the flow reports a null result straight away.
				AppLog.debug(TAG, "call from add friends");
				((ActivityInitInterface) this.mContainer).execCallback(null);
				this.mContainer.finish();
				return;
			// Failure: clears the bound flag and builds the result from the map, or a default 400
			// error when the map is null. For example, errno "1002" with errmsg "x" gives
			// buildErrorResult(1002, "x"). It then hides both dialogs, reports the result and
			// finishes.
			case 7 :
				PrefsStore.setSharedBoolean(
						this.mContainer, CookieUtils2.getCachedQid(), false);
				ActivityInitInterface listener = (ActivityInitInterface) this.mContainer;
				String errMsg = "";
				if (paramMap == null) {
					errMsg = ViewUtils.buildErrorResult(400, "http request exception");
					errMsg = errMsg.toString();
				} else {
					int errCode = Integer.valueOf((String) paramMap.get("errno")).intValue();
					String error = (String) paramMap.get("errmsg");
					errMsg = ViewUtils.buildErrorResult(errCode, error);
				}
				this.mVerifyPhoneNumberDialog.hide();
				this.mVerifySMSCodeDialog.hide();
				listener.execCallback(errMsg);
				this.mContainer.finish();
				break;
			// State 3 and state 5 ask the phone and SMS dialogs to request a code, state 2 shows
			// the phone dialog, and state 4 swaps to the SMS dialog and passes the map on.
			case 3 :
				this.mVerifyPhoneNumberDialog.requestCode();
				break;
			case 2 :
				this.mVerifyPhoneNumberDialog.show();
				break;
			case 4 :
				this.mVerifyPhoneNumberDialog.hide();
				this.mVerifySMSCodeDialog.show(paramMap);
				break;
			case 5 :
				this.mVerifySMSCodeDialog.requestSmsCode();
				break;
			// Success: marks the account bound and reports errno 0. When numeric is 0, reason is
			// "already", and a login start with a false headshot flag also gets modify_headshot
			// true. Any other value, including the overload's -1, gives reason "success".
			case 6 :
				PrefsStore.setSharedBoolean(
						this.mContainer, CookieUtils2.getCachedQid(), true);
				this.mVerifySMSCodeDialog.hide();
				ActivityInitInterface currentListener = (ActivityInitInterface) this.mContainer;
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("errno", "0");
					jsonObject.put("errmsg", "OK");
					if(numeric ==0 ){
						jsonObject.put("reason", "already");
						if(mIsFromLogin){
							if(!ProfileUtils.getHeadshotFlag(this.mContainer,
									CookieUtils2.getCachedQid())){
								jsonObject.put("modify_headshot", true);
							}
						}
					}else{
						jsonObject.put("reason", "success");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				currentListener.execCallback(jsonObject.toString());
				this.mContainer.finish();
				break;
			// Entered after CheckModifyHeadShotTask. currentListener is declared in case 6, and
			// the whole switch shares one scope, so it is only assigned here. The result is null
			// when the headshot flag is set or modifying was refused; otherwise it is JSON whose
			// modify_headshot is mIsFromLogin.
			case 8:
				if( ProfileUtils.getHeadshotFlag(this.mContainer, CookieUtils2.getCachedQid())
						|| PrefsStore.getSharedBoolean(this.mContainer, "gamecenter_sdk_plugin_key_refuse_modify_headshot")){
					currentListener = (ActivityInitInterface) this.mContainer;
					currentListener.execCallback(null);
				}else{
					JSONObject json=new JSONObject();
					try {
						json.put("modify_headshot", mIsFromLogin);
					} catch (JSONException e) {
						AppLog.error(TAG, "contruct modify headshot json object " + e.getLocalizedMessage());
						json = null;
					}
					currentListener = (ActivityInitInterface) this.mContainer;
					currentListener.execCallback(json == null ? null:json.toString());
				}
				this.mContainer.finish();
				break;
		}
		// Reached only by the branches that break, not by those that return.
		this.mUiState = state;
	}

	/**
	 * Passes -1 as numeric, so state 6 reached this way reports reason "success".
	 */
	public void changeTo(int state, Map<String, String> paramMap) {
		changeTo(state, -1, paramMap);
	}

	public int getState() {
		return this.mUiState;
	}

	/**
	 * Must run before the activity sets its content, because requestWindowFeature only takes
	 * effect before that point. It also installs the control whose onCreateControl calls initUi.
	 */
	@Override
	public void run(ActivityControlInterface activityControl, int activityType, Intent intent) {
		AppLog.debug(TAG, "run() called");

		this.mIntent = intent;

		this.mInSDKVer = this.mIntent.getStringExtra("insdk_version");
		this.mContainer = ((Activity) activityControl);

		this.mLoadResource = ResourceLoader.getInstance(this.mContainer);
		// screen_orientation defaults to true, that is, landscape.
		this.mIsLandscape = this.mIntent.getBooleanExtra("screen_orientation", true);

		ViewUtils.setScreenOrientation(this.mIsLandscape, this.mContainer);
		this.mContainer.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.mContainer.getWindow().requestFeature(Window.FEATURE_PROGRESS);


		mIsFromLogin = mIntent.getBooleanExtra("is_from_login", false);

		AppLog.debug(TAG, "设置横竖屏");

		// A background image is set only when the caller asks for a non-transparent background and
		// the drawable loads.
		boolean loginbgTransparent = this.mIntent.getBooleanExtra("login_bg_transparent", true);
		if (!loginbgTransparent) {
			Drawable bgImage = this.mLoadResource.getDrawable(ViewUtils
					.getBackgroundImageName(this.mIsLandscape), this.mInSDKVer);
			if (bgImage != null) {
				this.mContainer.getWindow().setBackgroundDrawable(bgImage);
			}
		}

		AppLog.debug(TAG, "设置透明");

		// getDeclaredMethod does not see inherited methods, so the activity class itself must
		// declare setActivityControl(ActivityControlInterface). Any reflection failure is only
		// printed, and the activity is left without this control.
		try {
			Method localMethod = this.mContainer.getClass().getDeclaredMethod(
					"setActivityControl",
					new Class[]{ActivityControlInterface.class});
			BindPhoneActivityControl control = new BindPhoneActivityControl(this,
					(ActivityControlInterface) this.mContainer);
			localMethod.invoke(this.mContainer, new Object[]{control});
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		AppLog.debug(TAG, "转移控制权");
	}

}
