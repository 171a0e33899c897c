/*
 * Hosts the Unity player as the game's activity and bridges Unity to the game-center SDK (Matrix)
 * for login, token refresh, user info, payment, friends, invites, messages and weibo actions.
 * Unity calls the public methods, and each SDK result comes back through an IDispatcherCallback or
 * a task listener. Results are reported to the Unity object PandoraManager with UnitySendMessage,
 * mostly as a "KIND^detail" string. Login runs in order: setAuthURL, then Pf360Login, whose
 * authorization code is exchanged for tokens in onGotTokenInfo, then Pf360MyInfo fills the user
 * info. A non-empty pf360_accessToken gates payment and most social calls, and the refresh token
 * is kept in SharedPreferences so checkPf360Logined can renew the session on a later launch.
 */
package com.ixletra.pandora360;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixletra.cn.windrunner.R;
import com.ixletra.pandora.appserver.QihooFriendListInfo;
import com.ixletra.pandora.appserver.QihooUserInfo;
import com.ixletra.pandora.appserver.QihooUserInfoListener;
import com.ixletra.pandora.appserver.QihooUserInfoTask;
import com.ixletra.pandora.appserver.TokenInfo;
import com.ixletra.pandora.appserver.TokenInfoListener;
import com.ixletra.pandora.appserver.TokenInfoTask;
import com.ixletra.pandora.common.GarvoTorInfo;
import com.ixletra.pandora.common.SdkAccountListener;
import com.ixletra.pandora.common.TryAccount;
import com.ixletra.pandora.utils.ProgressUtil;
import com.qihoo.gamecenter.sdk.buildin.Matrix;
import com.qihoo.gamecenter.sdk.buildin.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class pandora360Activity extends Activity implements SdkAccountListener, TokenInfoListener,
		QihooUserInfoListener
{
	
	/**
	 * Set only in onGotTokenInfo and cleared by clearLoginResult; non-null means the token
	 * exchange succeeded in this session.
	 */
	private TokenInfo mTokenInfo;
	
	/**
	 * Set only by onGotUserInfo after Pf360MyInfo; getGarvoTor reads the user id and name from it
	 * when building a payment.
	 */
	private QihooUserInfo mQihooUserInfo;
	
	/**
	 * Landscape flag sent to the SDK as "screen_orientation"; first read from the configuration in
	 * onCreate, later overwritten by Pf360Login.
	 */
	private boolean isLand;
	
	
	/**
	 * Receives the login screen's result. Only error_code 0 yields a code from data.code; a
	 * non-zero code or empty data is reported to Unity. Either way onGotAuthorizationCode is then
	 * called, and it ignores a null or empty code, so a failed login stops here.
	 */
	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mLoginCallback, data is " + data);
			String authorizationCode = null;
			if (!TextUtils.isEmpty(data)) {
				try {
					JSONObject json = new JSONObject(data);
					int errCode = json.optInt("error_code");
					if (errCode == 0) {
						authorizationCode = json.optJSONObject("data")
						.optString("code");
					} else {
						UnityPlayer.UnitySendMessage("PandoraManager", "Pf360Error", "LOGIN^" + errCode);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// Empty data is treated as the user closing the login screen.
				UnityPlayer.UnitySendMessage("PandoraManager", "Pf360Error", "LOGIN^CANCEL");
			}
			onGotAuthorizationCode(authorizationCode);
		}
	};
	/**
	 * Receives the payment screen's result; error_code 0 reports Pf360Complete and any other code
	 * reports Pf360Error, both carrying error_msg. getInt and getString throw when a key is
	 * missing, so that case is only logged and Unity gets no message.
	 */
	private IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mPayCallback, data is " + data);
			try {
				JSONObject jsonRes = new JSONObject(data);
				int errorCode = jsonRes.getInt("error_code");
				String errorMsg = jsonRes.getString("error_msg");
				Log.d(TAG, "errorCode, is " + errorCode);
				if (errorCode == 0) {
					UnityPlayer.UnitySendMessage("PandoraManager", "Pf360Complete", "PURCHASE^" + errorMsg);
				} else {
					UnityPlayer.UnitySendMessage("PandoraManager", "Pf360Error", "PURCHASE^" + errorMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Used by doSendInvite; reports Pf360Complete to Unity whatever error_code holds, and sends
	 * nothing only when the JSON cannot be parsed.
	 */
	private IDispatcherCallback mSendInviteCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mSendInviteCallback, data is " + data);
			try {
				JSONObject jsonRes = new JSONObject(data);
				int errorCode = jsonRes.getInt("error_code");
				jsonRes.getString("error_msg");
				Log.d(TAG, "errorCode, is " + errorCode);
				UnityPlayer.UnitySendMessage("PandoraManager", "Pf360Complete", "send360GameInvite");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	
	private UnityPlayer mUnityPlayer;
	
	private ProgressDialog mProgress;
	
	/**
	 * Empty string means not logged in; checkLoginInfo tests this value before most SDK calls.
	 */
	private String pf360_accessToken = "";
	/**
	 * Loaded from preferences in onCreate, replaced in onGotTokenInfo and cleared by Pf360LogOut;
	 * empty means no stored session.
	 */
	private String pf360_refreshToken = "";
	
	public SharedPreferences pf360Pref;
	/**
	 * Token exchange URL passed to TokenInfoTask; it stays empty until Unity calls setAuthURL, so
	 * that call must come before login.
	 */
	private String mAuthURL = "";
	
	private String loginFromStr = "";
	
	
	private final String TAG = "Pandora360";
	
	private Context mContext;
	private Activity mActivity;
	
	/**
	 * Payment methods offered on the payment screen, handed to GarvoTorInfo.setPayTypes in
	 * pf360Pay.
	 */
	private static final String[] PAY_TYPE_VAL = { "zfb", "MOBILE_CARD", // 话费充值
		"CREDIT_QUICKPAY", // 信用卡
		"JCARD", // 新浪点卡
		"360bi", "MOBILE_PAYPALM" };
	
	/**
	 * Extra placed on the launcher shortcut's intent in onCreate.
	 */
	private static final String EXTRA_KEY = "com.example.android.apis.app.LauncherShortcuts";
	private static final int REQUEST_SHORTCUT = 1;
	
	
	/**
	 * SIM operator codes (MCC plus MNC) matched by isMobileCMCC.
	 */
	private static final String CHINA_MOBILE_46000 = "46000";
	private static final String CHINA_MOBILE_46002 = "46002";
	private static final String CHINA_MOBILE_46007 = "46007";
	 
	
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState)
	 {
		 super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 mUnityPlayer = new UnityPlayer(this);
		 // The Unity setting defaults to true, so full screen is used unless the setting turns it
		 // off.
		 if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			 this.getWindow().setFlags(
									   WindowManager.LayoutParams.FLAG_FULLSCREEN,
									   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 

		// The Unity player must be initialised before its view is set as content and focused, so
		// that key and focus events reach it.
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		boolean trueColor8888 = false;
		mUnityPlayer.init(glesMode, trueColor8888);
		
		View playerView = mUnityPlayer.getView();
		setContentView(playerView);
		playerView.requestFocus();

		 
		 
		 
		 Log.i(TAG,"++++++++++  PANDORA PF360  ++++++++++++");
		 // 横竖屏，自定义
		isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		 Log.i(TAG,"IsLandScape??  " + getResources().getConfiguration().toString());
		 
		 
		 Intent intent = getIntent();
		 mContext = this;
		 mActivity = this;
		 
		 
		 // Built from the launch intent's "try_account" extra, replacing the instance made by the
		 // field initializer.
		 mTryAccount = new TryAccount(intent.getStringExtra("try_account"));
		 
		 
		 // 先取本地token
		 pf360Pref = getSharedPreferences("pf360Pref", MODE_PRIVATE);
		 // A stored refresh token lets checkPf360Logined renew the session without showing the
		 // login screen.
		 pf360_refreshToken = pf360Pref.getString("pf360_refreshToken", "");
		 
		 
		 boolean isAdd = pf360Pref.getBoolean("isAddShortcut", false);
		 // 创建快捷方式
			if (!isAdd) {
		 		// The flag is committed before the broadcast, so the shortcut request is sent at
		 		// most once per install even if the launcher ignores it.
		 		pf360Pref.edit().putBoolean("isAddShortcut", true).commit();
			 
		 		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		 		shortcutIntent.setClassName(this,getClass().getName());
		 		shortcutIntent.putExtra(EXTRA_KEY, "ApiDemos Provided This Shortcut");
		 		// Asks the launcher to add a home-screen shortcut that starts this activity,
		 		// labelled with the app name and app icon.
		 		Intent s_intent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
		 		s_intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		 		s_intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, mContext.getString(mContext.getApplicationInfo().labelRes));
			
			
		 		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this,
									R.drawable.app_icon);
		 		s_intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
			
		 		sendBroadcast(s_intent);
			}
		 
	 }
	 
	 
	
	 @Override
	 protected void onDestroy() 
	 {
		 super.onDestroy();
		 // Releases the SDK before the Unity player quits.
		 Matrix.destroy(this);
		 mUnityPlayer.quit();
	 }
	 
	 
	 @Override
	 protected void onPause()
	 {
		 super.onPause();

		 mUnityPlayer.pause();
		
		 // When the activity is finishing, the player quits here rather than waiting for
		 // onDestroy.
		 if (isFinishing())
			 mUnityPlayer.quit();
	 }

	 
	 @Override 
	 protected void onResume()
	 {
		 super.onResume();
		 mUnityPlayer.resume();
	 }


	 @Override
	 public void onConfigurationChanged(Configuration newConfig)
	 {
		 super.onConfigurationChanged(newConfig);
		 mUnityPlayer.configurationChanged(newConfig);
	 }

	 @Override
	 public void onWindowFocusChanged(boolean hasFocus)
	 {
		 super.onWindowFocusChanged(hasFocus);
		 mUnityPlayer.windowFocusChanged(hasFocus);
	 }
	 
	
	 
	 // Pass any events not handled by (unfocused) views straight to UnityPlayer
	 @Override
	 public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)   { return mUnityPlayer.onKeyMultiple(keyCode, repeatCount, event); }
	 /**
	  * Key events go straight to Unity, so the system Back key is handled only as far as Unity
	  * handles it.
	  */
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event)           { return mUnityPlayer.onKeyDown(keyCode, event); }
	 @Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.onKeyUp(keyCode, event); }
	 
	 
	 /**
	  * Exchanges a login authorization code for tokens at mAuthURL; the result arrives in
	  * onGotTokenInfo. A null or empty code does nothing, which ends failed or cancelled logins.
	  */
	 @Override
	 public void onGotAuthorizationCode(String authorizationCode)
	 {

		 Log.i(TAG,"onGotAuthrizationCode");

			if (!TextUtils.isEmpty(authorizationCode)) {
				TokenInfoTask.doRequest(this, mAuthURL, authorizationCode,
										Matrix.getAppKey(this), this);
			}
	 }

	
	 @Override
	 public void onGotTryAccount(TryAccount tryAccount) {

	 }
	 
	 @Override
	 public void onGotError(int errCode){
	 }


	 /**
	  * Result of QihooUserInfoTask started by Pf360MyInfo. Only a non-null, valid user is stored
	  * and reported to Unity; otherwise the progress dialog is closed and Unity gets nothing.
	  */
	 @Override
	 public void onGotUserInfo(QihooUserInfo userInfo)
	 {
		 	 
			ProgressUtil.dismiss(mProgress);

			if (userInfo != null && userInfo.isValid()) {
				mQihooUserInfo = userInfo;
				Intent intent =  getIntent();
				// Copies the token and user info into the activity's own launch intent as extras.
				intent.putExtra("token_info", mTokenInfo.toJsonString());
				intent.putExtra("qihoo_user_info", mQihooUserInfo.toJsonString());

				 UnityPlayer.UnitySendMessage("PandoraManager", "Pf360MyInfoComplete",
						 mQihooUserInfo.toJsonData());
			}

	 }
	 
	
	 
	 /**
	  * Shared result of the code exchange and of the refresh in checkPf360Logined. A missing or
	  * empty access token reports LOGIN^FAIL. On success the tokens are stored and the new refresh
	  * token is persisted, so the next launch can refresh without showing the login screen.
	  */
	 @Override
	 public void onGotTokenInfo(TokenInfo tokenInfo)
	 {
		 if (tokenInfo == null
			 || TextUtils.isEmpty(tokenInfo.getAccessToken())) {
			 ProgressUtil.dismiss(mProgress);
			 
			 UnityPlayer.UnitySendMessage("PandoraManager", "Pf360Error", "LOGIN^FAIL");

			 
			} else {
				mTokenInfo = tokenInfo;
				pf360_accessToken = mTokenInfo.getAccessToken();
				pf360_refreshToken = mTokenInfo.getRefreshToken();
				pf360Pref.edit().putString("pf360_refreshToken", pf360_refreshToken).commit();
				ProgressUtil.dismiss(mProgress);
				
				// Unity receives the raw access token as the message payload.
				UnityPlayer.UnitySendMessage("PandoraManager", "Pf360LoginComplete",
						pf360_accessToken);
			}
	 }
	 
	 
	 
	
	 
     /**
      * Handler created on the main thread with the activity, so its handleMessage, and so
      * Matrix.init, always runs on the UI thread.
      */
     final Handler _intiPf360 = new Handler()
	 {
	        @Override
	        public void handleMessage(Message msg)
			{
				Matrix.init(mActivity, false, new IDispatcherCallback()
				{
					   @Override
					   public void onFinished(String data)
					   {
						   Log.d(TAG, "matrix startup callback,result is " + data);
					   }
			    });
			}
	  }; 
	 
	 
	 /**
	  * Posts to _intiPf360 from a new thread; the SDK start-up itself runs on the UI thread, and
	  * its result is only logged.
	  */
	 public void intiPf360(){
		 new Thread(){
				public void run() {
						Message msg = _intiPf360.obtainMessage();
						_intiPf360.sendMessage(msg);
					}
		 }.start();

	 }
	 
	 public void setAuthURL(String str){
		 Log.i(TAG,"SetAuthURL");
		 mAuthURL = str;
		 
	 }

	 
	 /**
	  * Replies to Unity with the string "true" or "false" on callback_CheckCMobile.
	  */
	 public void checkCMobile(){
		 

		 
		if(isMobileCMCC(mContext))
		{
			Log.i(TAG,"CHECK CHINA MOBILE TRUE");
			UnityPlayer.UnitySendMessage("PandoraManager", "callback_CheckCMobile", "true");
		}
		else{
			UnityPlayer.UnitySendMessage("PandoraManager", "callback_CheckCMobile", "false");
			Log.i(TAG,"CHECK CHINA MOBILE FALSE");
		}
	 }
	 
	 
	 /**
	  * Compares the SIM operator code with the three operator constants. If that string is empty
	  * or does not match, it tests whether the subscriber id starts with one of them. Example:
	  * operator "46001" with subscriber id "460021234..." matches through the prefix "46002" and
	  * returns true.
	  */
	 public boolean isMobileCMCC(Context context) {

		 boolean isMobile = false;
		 TelephonyManager telManager = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
		 //运营商Code
		 String operator = telManager.getSimOperator();
		 if (!TextUtils.isEmpty(operator)
				 && (operator.equals(CHINA_MOBILE_46000) || operator.equals(CHINA_MOBILE_46002) || operator.equals(CHINA_MOBILE_46007))) {
			 isMobile = true;
		 } else {
			 // Fall back to the subscriber id when the SIM operator does not match
			 String subscribeId = telManager.getSubscriberId();
			 if (!TextUtils.isEmpty(subscribeId)) {
				 if (subscribeId.startsWith(CHINA_MOBILE_46000)
						 || subscribeId.startsWith(CHINA_MOBILE_46002)
						 || subscribeId.startsWith(CHINA_MOBILE_46007)) {
					 isMobile = true;
				 }
			 }
		 }
		 
		 return isMobile;
	 }
	 
	 
	 /**
	  * Requires a login and uses mTokenInfo's token. The SDK result's data.status of 1 reports
	  * SINAWEIBO_LOGIN^OK; any other status or empty data reports FAIL, and a JSON parse failure
	  * is only logged.
	  */
	 public void checkBindSinaweibo()
	 {
			if (!checkLoginInfo(pf360_accessToken)) {
				return;
			}
		
			
			Intent intent = new Intent();
			intent.putExtra("function_code", 28);
			intent.putExtra("app_key", Matrix.getAppKey(this));
			intent.putExtra("access_token", mTokenInfo.getAccessToken());
			intent.putExtra("screen_orientation", isLand);
		
		
			Matrix.execute(mContext, intent, new IDispatcherCallback() {
				@Override
				public void onFinished(String data) {
					if (null != data && data.length() != 0) {
						try {
							JSONObject result = new JSONObject(data);
							int err = result.getJSONObject("data").getInt("status");
							Log.i(TAG, "" + err);
							if (err == 1)
							{
								UnityPlayer.UnitySendMessage("PandoraManager", "Pf360Complete", "SINAWEIBO_LOGIN^OK");
							}
							else{
								UnityPlayer.UnitySendMessage("PandoraManager", "Pf360Error", "SINAWEIBO_LOGIN^FAIL");
							}

	
						} catch (JSONException e) {
							Log.i(TAG, "JSONException");
								 
							e.printStackTrace();
						}
					} else {
						Log.i(TAG, "emptyMsg");
						UnityPlayer.UnitySendMessage("PandoraManager", "Pf360Error", "SINAWEIBO_LOGIN^FAIL");
					}
				} 
			});	 
	 }
	 
	 /**
	  * Posts weibo content and an image path through the SDK using mTokenInfo's token; the result
	  * is only logged, and Unity is never told.
	  */
	 public void shareSinaweibo(String weiboContent, String imgPath)
	 {
			if (!checkLoginInfo(pf360_accessToken)) {
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("function_code", 26);
			intent.putExtra("app_key", Matrix.getAppKey(this));
			intent.putExtra("access_token", mTokenInfo.getAccessToken());
			
			
			intent.putExtra("weibo_content", weiboContent);
			intent.putExtra("weibo_content_pic",imgPath);
			Log.i(TAG,weiboContent + "   " + imgPath);
			
			Matrix.execute(mContext, intent, new IDispatcherCallback()
			{
				
				@Override
				public void onFinished(String data)
				{
					if (null != data && data.length() != 0)
					{
						Log.i(TAG, data);
					}
					else
					{
						Log.i(TAG, "emptyMsg");
					}
	
				}
			});
				
	 }
	 
	
	
	 /**
	  * With a stored refresh token, shows a cancellable progress dialog and asks TokenInfoTask to
	  * refresh; the result arrives in onGotTokenInfo, which closes the dialog. Cancelling the
	  * dialog cancels the task, and with no stored token nothing is sent to Unity.
	  */
	 public void checkPf360Logined(){
		 if("".equals(pf360_refreshToken)){
			 Log.i(TAG,"refreah is Empty..");
		 }
		 else{
			 mProgress = ProgressUtil.show(this, R.string.mama_access_token_title,
											 R.string.mama_access_token_message, new DialogInterface.OnCancelListener() {
												 @Override
												 public void onCancel(DialogInterface dialog) {
													 TokenInfoTask.doCancel();
												 }
											 }); 
			 TokenInfoTask.doRefresh(this, pf360_refreshToken, Matrix.getAppKey(this), this);
		 }
	 }

	
	
	/**
	 * Reuses the orientation already held in isLand.
	 */
	public void Pf360Login(String loginFrom){


		Pf360Login(isLand, loginFrom);
	}


	 /**
	  * Stores the orientation and source before the runnable runs, and clears the previous session
	  * on the UI thread so that a failed login leaves no stale token.
	  */
	 public void Pf360Login(boolean _isLand, String loginFrom)
	 {
		 isLand = _isLand;
		 loginFromStr = loginFrom;
		 runOnUiThread(new Runnable()
		 {
				@Override
				public void run()
				{
					clearLoginResult();
					doSdkLogin(isLand, false, loginFromStr);
				}
		 });
		 

	 }
	 
	 
	
	 
	 /**
	  * Local state is cleared before the SDK call, so later calls fail checkLoginInfo at once. The
	  * SDK callback always reports LOGOUT^ok, whatever data it receives.
	  */
	 public void Pf360LogOut(){
		 
		    clearLoginResult();
		    pf360_refreshToken = "";
		    pf360Pref.edit().remove("pf360_refreshToken").commit();
		    Intent intent = new Intent();
			intent.putExtra("function_code", 36);
			Matrix.execute(mContext, intent, new IDispatcherCallback()
			{
				
				@Override
				public void onFinished(String data) {
					Log.i(TAG, data);
					UnityPlayer.UnitySendMessage("PandoraManager", "Pf360Complete", "LOGOUT^ok");

				}
			});
			
	 }
	 
	 
	 
	 /**
	  * Requires mTokenInfo, so it only works after onGotTokenInfo; the result arrives in
	  * onGotUserInfo. The dialog's cancel listener cancels the user info task.
	  */
	 public void Pf360MyInfo()
	 {
		 Log.i(TAG,"GET PF360MY INFO");

			if (mTokenInfo != null) {
				ProgressUtil.setText(
									 mProgress,
									 "",
									 "", new DialogInterface.OnCancelListener() {
										 @Override
										 public void onCancel(DialogInterface dialog) {
											 QihooUserInfoTask.doCancel();
										 }
									 });
				Log.i(TAG,"Pf360MyInfo  " + pf360_accessToken);
				
				QihooUserInfoTask.doRequest(this, pf360_accessToken, Matrix.getAppKey(this), this);
			}
		 
	 }
	 
	 
	 /**
	  * Resets only in-memory login state; the stored refresh token is kept, unlike in Pf360LogOut.
	  */
	 private void clearLoginResult() {
		 	mTokenInfo = null;
		 	pf360_accessToken = "";
			mQihooUserInfo = null;
	 }
	 
	 
	 // -------------------------- 社交功能 ----------------------------------------//

	 
	 public void getGameFriendList()
	 {
			// The SDK call is posted from a new thread to _getGameFriendList, so that
			// Matrix.execute runs on the main thread.
			if (!checkLoginInfo(pf360_accessToken)) {
				return;
			}
		
			new Thread(){
				public void run() {
						Message msg = _getGameFriendList.obtainMessage();
						_getGameFriendList.sendMessage(msg);
					}
		 }.start();

	 }
	 
	 /**
	  * Main-thread handler that requests the friend list and sends it to Unity as JSON, or reports
	  * GAMEFRIENDS when QihooFriendListInfo.parseJson returns null.
	  */
	 final Handler _getGameFriendList = new Handler()
	 {
		 
	       @Override
	       public void handleMessage(Message msg)
	       {
			   Log.i(TAG, "getGameFriend  " + pf360_accessToken);
		   		
		       // The token is read when the message is handled, not when getGameFriendList was
		       // called.
		       Intent intent = getGetGameFriendIntent(pf360_accessToken);
		   
		       Matrix.execute(mContext, intent, new IDispatcherCallback()
		       {
				 @Override
				 public void onFinished(String data)
				 {
					 QihooFriendListInfo info = QihooFriendListInfo.parseJson(data);
			  		 if (info == null) {
			  			UnityPlayer.UnitySendMessage("PandoraManager", "Pf360Error", "GAMEFRIENDS");
			  		} else {
			  			UnityPlayer.UnitySendMessage("PandoraManager", "Pf360GameFriendComplete", info.toJsonData());
			  		}
			  		
				 }
		});
		 	
	  }
	 }; 
	 
	
	 private Intent getGetGameFriendIntent(String AccessToken) {
		Intent intent = new Intent();
		intent.putExtra("function_code", 16);
		intent.putExtra("app_key", Matrix.getAppKey(this));
		intent.putExtra("access_token", AccessToken);
		return intent;
	 }
	
	
	/**
	 * Same thread-to-handler pattern as getGameFriendList, but using _getFriendList and its own
	 * function code.
	 */
	public void getFriendList(){
		if (!checkLoginInfo(pf360_accessToken)) {
			return;
		}
		
		
		new Thread(){
			public void run() {
					Message msg = _getFriendList.obtainMessage();
					_getFriendList.sendMessage(msg);
				}
	 }.start();
	 }
	
	/**
	 * Main-thread handler that requests the friend list and sends it to Unity as JSON, or reports
	 * FRIENDS when QihooFriendListInfo.parseJson returns null.
	 */
	final Handler _getFriendList = new Handler()
	 {
	       @Override
	       public void handleMessage(Message msg)
	       {
	       	
	 		Intent intent = new Intent();
	     	intent.putExtra("function_code", 25);
	     	intent.putExtra("app_key", Matrix.getAppKey(mContext));
	     	intent.putExtra("screen_orientation", isLand);
	     	intent.putExtra("access_token", pf360_accessToken);
	     	Matrix.execute(mContext, intent, new IDispatcherCallback(){

			@Override
			public void onFinished(String data) {
				Log.i(TAG,data);
			  		QihooFriendListInfo info = QihooFriendListInfo.parseJson(data);
			  		if (info == null) {
			  			UnityPlayer.UnitySendMessage("PandoraManager", "Pf360Error", "FRIENDS");
			  		} else {
			  			UnityPlayer.UnitySendMessage("PandoraManager", "Pf360FriendsComplete", info.toJsonData());
			  		}
			  		
			  }

	     	
	     	});
	
	     }
	 
	  }; 
	 
	
	 /**
	  * The intent is kept in mInviteIntent and the runnable reads that field when it runs on the
	  * UI thread. The SDK callback reports Pf360Complete without reading the returned data.
	  */
	 public void send360GameInvite(String targetID,String phoneStr,String weiboID,String weiboNick,String msg )
	 {
		 
		 if (!checkLoginInfo(pf360_accessToken)) {
				return;
			}
		 
		 final Intent intent = getGameInviteIntent(targetID, phoneStr, weiboID, weiboNick, msg);
		 mInviteIntent = intent;
		 runOnUiThread( new Runnable()
		   	{
				@Override
				public void run()
				{
					 Matrix.execute(mContext, mInviteIntent, new IDispatcherCallback()
						{
							
							@Override
							public void onFinished(String data) {
								UnityPlayer.UnitySendMessage("PandoraManager", "Pf360Complete", "send360GameInvite");
								
							}
						});
				}
		        			
		 });
	
	 }
	 
	 /**
	  * Opens the invite as an SDK activity; mSendInviteCallback handles its result.
	  */
	 protected void doSendInvite(Intent intent) {

			Matrix.invokeActivity(this,intent, mSendInviteCallback);
	 }
	 
	 /**
	  * Puts the message under "sms" and the target user id under "qid", alongside the phone list
	  * and weibo fields.
	  */
	 private Intent getGameInviteIntent(String targetID,String phoneStr, String weiboID, String weiboNick, String msg )
	 {
	    	Intent intent = new Intent();
	    	intent.putExtra("function_code", 19);
	    	intent.putExtra("app_key", Matrix.getAppKey(mContext));
	    	intent.putExtra("access_token",pf360_accessToken);
	    	intent.putExtra("screen_orientation", isLand);
	    	intent.putExtra("sms", msg);
	    	intent.putExtra("phones", phoneStr);
	    	intent.putExtra("qid", targetID);
	    	intent.putExtra("weibo_uid",weiboID);
	    	intent.putExtra("weibo_nick", weiboNick);
			return intent;
		}
	 
	 /**
	  * Reports Pf360Complete to Unity as soon as the SDK callback fires, whatever data it returns.
	  */
	 public void acceptGameFriend()
	 {
			if (!checkLoginInfo(pf360_accessToken)) {
				return;
			}
			Intent intent = getAcceptGameIntent();
			Matrix.execute(mContext, intent, new IDispatcherCallback() {
				@Override
				public void onFinished(String data) {
					UnityPlayer.UnitySendMessage("PandoraManager", "Pf360Complete", "acceptGameFriend");
				}
			});
	 }
	 
	 
	 /**
	  * Sends the SDK's own version as "insdk_version". The result's data.status of 1 reports
	  * AcceptedAddress^true; any other status reports false, and a JSON parse failure is only
	  * logged.
	  */
	 public void checkAddressAccept()
	 {
		 if (!checkLoginInfo(pf360_accessToken))
		 	{
				return;
			}
		 Intent intent = new Intent();
		 intent.putExtra("function_code", 57);
		 intent.putExtra("app_key", Matrix.getAppKey(this));
		 intent.putExtra("access_token", pf360_accessToken);
		 intent.putExtra("insdk_version", Matrix.getVersion(this));
		 
		 Log.d(TAG,"checkAddressAccept");
		 
		 
		 Matrix.execute(mContext, intent, new IDispatcherCallback()
		 {
		 		@Override
		 		public void onFinished(String data)
		 		{
		 			 try 
		 			 {
		 			 	JSONObject result = new JSONObject(data);
		 			 	JSONObject jsonData = result.optJSONObject("data");
		 			 	int state = jsonData.getInt("status");
		 			 	Log.d(TAG,"onFinished state "+state);
		 			 	if(state == 1)
		 			 	{
		 			 		UnityPlayer.UnitySendMessage("PandoraManager", "Pf360Complete", "AcceptedAddress^true");
		 			 	}
		 			 	else
		 			 	{
		 			 		UnityPlayer.UnitySendMessage("PandoraManager", "Pf360Error", "AcceptedAddress^false");
		 		 		}
		 			 }
		 			 catch (JSONException e)
		 			 {
		 			 	e.printStackTrace();
		 			}
		 		
		 		}
		 });


	 }
	 
	
	 private Intent getAcceptGameIntent() {
		Intent intent = new Intent();
		intent.putExtra("function_code", 15);
		intent.putExtra("app_key", Matrix.getAppKey(mContext));
		intent.putExtra("access_token", pf360_accessToken);
		intent.putExtra("screen_orientation", isLand);
		return intent;
	 }
	 
	
	 /**
	  * The score is sent as the string received from Unity, and the SDK's reply is only logged.
	  */
	 public void send360UpdateScore(String scoreStr)
	 {
		 if (!checkLoginInfo(pf360_accessToken)) {
			 return;
		 	}
		 Intent intent = new Intent();
		 intent.putExtra("function_code", 20);
		 intent.putExtra("access_token", pf360_accessToken);
		 intent.putExtra("app_key", Matrix.getAppKey(mContext));
		 intent.putExtra("score", scoreStr);
		 Matrix.execute(mContext, intent, new IDispatcherCallback() {
			 	@Override
			 	public void onFinished(String data) {
				 	Log.i(TAG, data);
			 	}
		 	});
	 
	 }

	 /**
	  * Sends the text straight through SmsManager without a login check, sent-intent or
	  * delivery-intent, so Unity learns nothing of the outcome.
	  */
	 public void sendSMS(String phone,String msg)
	 {
		 String smsNumber = phone;
		 String smsText = msg;
		 android.telephony.SmsManager smsManager = SmsManager.getDefault();
		 smsManager.sendTextMessage(smsNumber, null, smsText, null, null);
	 }
	
	 
	 /**
	  * Sends the message with type "MSG".
	  */
	 public void send360Message(String targetUserID, String msg, String addMsg)
	 {
		 send360Message(targetUserID, msg, addMsg, "MSG");
	 }
	 
	 
	 /**
	  * Requires a login; Unity receives Pf360Complete SENDMSG whatever the SDK returns.
	  */
	 public void send360Message(String targetUserID, String msg, String addMsg, String type){
		 
		 if (!checkLoginInfo(this.pf360_accessToken)) {
			return;
		 }
		 
		 
		 Intent intent = getSendMessageIntent(targetUserID, msg, addMsg, type);
		 Matrix.execute(mContext, intent, new IDispatcherCallback() {
			 @Override
			 public void onFinished(String data) {
				 Log.i(TAG, data);
				 UnityPlayer.UnitySendMessage("PandoraManager", "Pf360Complete", "SENDMSG");
			 }
			});
		 
	 }
																// string the type is only GIFT or MSG
	 private Intent getSendMessageIntent(String userId,String msg, String addMsg, String type) {
		Intent intent = new Intent();
		intent.putExtra("function_code", 32);
		intent.putExtra("app_key", Matrix.getAppKey(this));
		intent.putExtra("access_token", pf360_accessToken);
		intent.putExtra("content", msg);
		intent.putExtra("qid", userId);
		intent.putExtra("addfield", addMsg);
		// "gift" is the default, so only "MSG" maps to "chat"; for example "GIFT" or "POKE" both
		// give "gift". A null type throws at the equals call.
		String msgType = "gift";
		if(type.equals("GIFT")){
			msgType = "gift";
		}else if(type.equals("MSG")){
			msgType = "chat";
		}
		intent.putExtra("type",msgType);
		return intent;
	 }
	
	
	 /**
	  * True only for a non-null, non-empty token; for example "" and null both return false.
	  */
	 private boolean checkLoginInfo(String accessTokenStr) {
			boolean f = accessTokenStr != null && !accessTokenStr
				.equals("");
			return f;
	 }
	 
	 
	 /**
	  * Defaults isFixed to true; neither overload reads isFixed.
	  */
	 private void pf360Pay(String info) {
			pf360Pay(info, true);
	 }
	 
	 /**
	  * Builds the payment from the JSON order in info, limits it to PAY_TYPE_VAL, and opens the
	  * SDK payment screen. The result arrives in mPayCallback.
	  */
	 private void pf360Pay(String info, boolean isFixed) {
			if (!checkLoginInfo(pf360_accessToken)) {
				return;
			}
			
			
			// 获取QihooPay对象，并设置必要参数
			GarvoTorInfo pay = getGarvoTor(info);
		
			// 如果设置，仅会显示设定的支付方式,请根据运营配置设置
			String[] arrayPayItems = PAY_TYPE_VAL;
			int iLen = PAY_TYPE_VAL.length;
			// PAY_TYPE_VAL has six entries, so the pay types are always set.
			if (iLen > 0) {
				pay.setPayTypes(arrayPayItems);
			}
		
			// 接口调用
			Intent intent = getPayIntent(pay);
		
		
		
			Matrix.invokeActivity(this, intent, mPayCallback);
	 }
	 
	 
	 
	 /**
	  * Access token and user id come from the stored login objects and are null when those are
	  * absent; the rest of the order comes from the JSON in info.
	  */
	 private GarvoTorInfo getGarvoTor(String info) {
			String accessToken = null;
			if (mTokenInfo != null) {
				accessToken = mTokenInfo.getAccessToken();
			}
		
			String qihooUserId = null;
			if (mQihooUserInfo != null) {
				qihooUserId = mQihooUserInfo.getId();
			}
		
			// -------------------------- 充值接口调用参数 ---------------------------------
			// 生产QihooPayInfo对象，并设置相应的参数
			GarvoTorInfo garvoTor = new GarvoTorInfo();
		
		
			// 参数缺一不可，不能为null，否则影响充值流程
			garvoTor.setAccessToken(accessToken);// 必须,access token
			garvoTor.setQihooUserId(qihooUserId);// 必须,用户ID
			garvoTor.setAppKey(Matrix.getAppKey(this));// 必须,appKey
			garvoTor.setPrivateKey(Matrix.getPrivateKey(this));// 必须,privateKey
			// mQihooUserInfo is dereferenced directly here, so payment expects Pf360MyInfo to have
			// finished first.
			garvoTor.setAppUserName(mQihooUserInfo.getName());// 必须,应用内用户名
			garvoTor.setAppUserId(qihooUserId);// 必须,应用内用户ID
		
		
			Log.i(TAG, " GarvoTorInfo  " + info);
			
		
			JSONObject jsonInfo;
			// All nine keys are read with getString, so the first missing key throws. The fields
			// after it stay unset, and the partly filled object is still returned.
			try {
				jsonInfo = new JSONObject(info);
				garvoTor.setMoneyAmount(jsonInfo.getString("amount"));
				garvoTor.setExchangeRate(jsonInfo.getString("rate"));
				garvoTor.setProductName(jsonInfo.getString("productName"));
				garvoTor.setProductId(jsonInfo.getString("productID"));
				garvoTor.setNotifyUri(jsonInfo.getString("notifyUri"));
				garvoTor.setAppName(jsonInfo.getString("appName"));
				garvoTor.setAppExt1(jsonInfo.getString("appExt1"));// 可选非空，充值成功后，服务器会回传该数据
				garvoTor.setAppExt2(jsonInfo.getString("appExt2"));// 可选非空，充值成功后，服务器会回传该数据
				garvoTor.setAppOrderId(jsonInfo.getString("appOrderID"));// 必须，应用订单号（防止重复）
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return garvoTor;
	 }
	 
	 
	 /**
	  * Copies every payment field into a bundle for ContainerActivity with function code 2, plus
	  * the current orientation.
	  */
	 private Intent getPayIntent(GarvoTorInfo pay) {
			Bundle bundle = new Bundle();
	
			bundle.putBoolean("screen_orientation", isLand);
	
			// 以下参数和显示无关，禁止修改
			bundle.putString("access_token", pay.getAccessToken());// 必须,access
			// token
			bundle.putString("qihoo_user_id", pay.getQihooUserId());// 必须,用户ID
			bundle.putString("app_key", pay.getAppKey());// 必须,appKey
			bundle.putString("private_key", pay.getPrivateKey());// 必须,privateKey
			bundle.putString("amount", pay.getMoneyAmount());// 必须,金额
			bundle.putString("rate", pay.getExchangeRate());// 非必须,比例值
			bundle.putString("product_name", pay.getProductName());// 必须,商品名称
			bundle.putString("product_id", pay.getProductId());// 非必须,商品ID
			bundle.putString("notify_uri", pay.getNotifyUri());// 必须
			bundle.putString("app_name", pay.getAppName());// 非必须
			bundle.putString("app_user_name", pay.getAppUserName());// 非必须
			bundle.putString("app_user_id", pay.getAppUserId());// 非必须
		
			bundle.putString("app_ext_1", pay.getAppExt1());// 可选非空，充值成功后，服务器会回传该数据
			bundle.putString("app_ext_2", pay.getAppExt2());// 可选非空，充值成功后，服务器会回传该数据
			bundle.putString("app_order_id", pay.getAppOrderId());// 非必须
		
			bundle.putStringArray("pay_type_definition", pay.getPayTypes());// 可选非空，不填或者不自定义使用SDK默认支付方式
		
			bundle.putInt("function_code", 2);
		
			Intent intent = new Intent(this, ContainerActivity.class);
			intent.putExtras(bundle);
			return intent;
	 }

	 // ----------- Login Restate -----------//

	 protected void doSdkLogin(boolean isLandScape, boolean isBgTransparent,String loginFrom) {

		 // Opens the SDK login screen with the default app key and channel; mLoginCallback
		 // receives the result.
		 Intent intent = getLoginIntent(isLandScape, isBgTransparent, loginFrom);//是否替换appKey和appChannel
		 Matrix.invokeActivity(this, intent, mLoginCallback);
	 }

	 /**
	  * Same as the shorter overload but with a caller-chosen app key and channel.
	  */
	 protected void doSdkLogin(boolean isLandScape, boolean isBgTransparent, String appKey, String appChannel, String loginFrom) {

		 Intent intent = getLoginIntent(isLandScape, isBgTransparent, appKey, appChannel, loginFrom);//是否替换appKey和appChannel
		 Matrix.invokeActivity(this, intent, mLoginCallback);
	 }

	 private Intent getLoginIntent(boolean isLandScape, boolean isBgTransparent,String loginFrom) {

		 // Fills in the app key and channel from Matrix.
		 return getLoginIntent(isLandScape, isBgTransparent, Matrix.getAppKey(this), Matrix.getChannel(), loginFrom);
	 }

	 private Intent getLoginIntent(boolean isLandScape, boolean isBgTransparent, String appKey, String appChannel,String loginFrom) {

		 Bundle bundle = new Bundle();
		 bundle.putBoolean("screen_orientation", isLandScape);
		 bundle.putBoolean("login_bg_transparent", isBgTransparent);
		 // Asks for an authorization code, which mLoginCallback reads from data.code and
		 // onGotAuthorizationCode exchanges for tokens.
		 bundle.putString("response_type", "code");
		 bundle.putString("app_imei", getImei());
		 bundle.putString("app_version", Matrix.getAppVersionName(this));
		 bundle.putString("app_key", appKey);
		 bundle.putString("app_channel", appChannel);
		 bundle.putInt("function_code", 1);
		 Intent intent = new Intent(this, ContainerActivity.class);
		 intent.putExtras(bundle);
		 // The login source goes directly on the intent as an extra, outside the bundle.
		 intent.putExtra("login_from", loginFrom);
		 return intent;
	 }

	 private String getImei() {
		 TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		 // Supplies the device id that getLoginIntent sends as "app_imei".
		 return tm.getDeviceId();
	 }

	 /**
	  * Holds the most recent invite intent built by send360GameInvite for its UI-thread runnable.
	  */
	 private Intent mInviteIntent;
	 /**
	  * Replaced in onCreate by one built from the launch intent's extra.
	  */
	 private TryAccount mTryAccount = new TryAccount();


}
