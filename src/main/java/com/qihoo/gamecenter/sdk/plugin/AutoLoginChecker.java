/*
 * Decides whether the user can be logged in automatically and reports a JSON answer through the
 * dispatcher callback. dispatch stores the intent and callback and creates a Handler. It then
 * answers false at once when the network is down, or starts an AccountConnector with itself as
 * listener. When a service connects, a UserListFetcher thread fetches the remote user list and
 * calls onResult. onResult builds the local UserHistory and checks the logout state, then the
 * service-backed password, then the SDK-only routes. It posts the answer and unbinds.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 检测当前能否自动登录
 */
public final class AutoLoginChecker implements StringArrayCallback, PluginDispatcher, AccountServiceListener {
	Context context;
	Intent intent;
	private Handler handler;
	IDispatcherCallback callback;
	/**
	 * Built in onResult from the fetched list; canAutoLoginBySelf reads it, so it must run after
	 * that assignment.
	 */
	UserHistory accountStore;
	/**
	 * Set in dispatch only when the network is available; onResult reads its accountService and
	 * unbinds through it.
	 */
	AccountConnector connector;
	
	public AutoLoginChecker(Context context) {
		this.context = context;
	}

	private void postResult(String result) {
		if (handler != null) {
			// Posting with zero delay runs the callback on the Handler's thread rather than inside
			// the caller, which for onResult is the fetcher thread.
			handler.postDelayed(new ResultDispatchRunnable2(this, result), 0);
		}
	}
	
	/**
	 * 判断由sdk自身机制获取能否自动登录
	 * @return true 能   ; false 不能
	 */
	private boolean canAutoLoginBySelf() {
		boolean canLoginBySelf = false;
		
		String sdkName = "";
		String deviceAccount = "";
		String deviceToken = "";
		
		Logger.debug("Plugin.CheckAutoLoginTask", "canAutoLoginBySdkSelf Entry!");
		// Three routes are tried in order: a stored password, then a phone-account name with a
		// saved qt token, then device login.
		UserEntry usr = accountStore.getLastMerged();
		if (usr != null && !(TextUtils.isEmpty(usr.username))) {
			sdkName = usr.username;
			// Only a password exactly 32 characters long qualifies; e.g. a 31-character value
			// falls through to the phone-account check.
			if((!TextUtils.isEmpty(usr.password))&&usr.password.length()==32){
				canLoginBySelf=true;
				Logger.debug("Plugin.CheckAutoLoginTask", "detect can auto login by username and pwd!");
			}else if (SdkSession.isPhoneAccount(context, sdkName)&&!TextUtils.isEmpty(PrefsStore.getSharedString(context, "qt_login_qt"))){
				canLoginBySelf=true;
				Logger.debug("Plugin.CheckAutoLoginTask", "detect can auto login by qt!");
			}
		}
			
		//以上方式都不能自动登录时，再判断设备登录
		if(!canLoginBySelf && !TextUtils.isEmpty(LoginUtils2.getDeviceId(context)))
		{
			// Device login is considered only when no earlier route succeeded and a device id
			// exists; both the account and token fields must be non-empty.
			JSONObject deviceObj = SdkSession.getDeviceLoginInfo();
			String sdkDeviceName = null;
			if(deviceObj != null)
			{
				try {
					deviceAccount = deviceObj.optString("a", "");
					deviceToken = deviceObj.optString("t", "");
					if(!(TextUtils.isEmpty(deviceAccount))
							&& !(TextUtils.isEmpty(deviceToken)) )
					{
						sdkDeviceName = deviceAccount;
						//判断deviceAccount和当前登录用户名是否一致
						boolean isSameAccount = false;
						// The device account is accepted when there is no last user, the last user
						// has an empty name, or the names match exactly; e.g. last user alice with
						// device account bob gives false.
						if(usr != null){
							sdkName = usr.username;
							Logger.debug("Plugin.CheckAutoLoginTask", "cur name: " + (sdkName == null?"empty":sdkName) + "" + " and deviceaccount: " + sdkDeviceName);
							if(TextUtils.isEmpty(sdkName) || sdkName.equals(sdkDeviceName)){
								isSameAccount=true;
							}
						}else{
							isSameAccount=true;
						}
						if(isSameAccount){
							canLoginBySelf = true;
							Logger.debug("Plugin.CheckAutoLoginTask", "detect can auto login by device id!");
						}
					}
				} catch (Exception e) {
					Logger.error("Plugin.CheckAutoLoginTask",
							"try get device login info exception", e);
				}

			}
		}
		
		return canLoginBySelf;
	}

	@Override
	public final void onAccountServiceDisconnected() {
		Logger.debug("Plugin.CheckAutoLoginTask", "onAccountSvcDisConnected Entry!");
	}

	@Override
	public final void dispatch(Context context, int what, Intent param,
			IDispatcherCallback callback) {
		Logger.debug("Plugin.CheckAutoLoginTask", "begin CheckAutoLoginTask... ");

		this.intent = param;
		// The Handler is bound to the thread calling dispatch, which therefore needs a Looper.
		this.handler = new Handler();

		this.callback = callback;

		boolean canNetwork = SdkSession.isNetworkAvailable(context);
		if (!canNetwork) {
			Logger.debug("Plugin.CheckAutoLoginTask", "net work unavilable! can not auto login");
			this.postResult("{\"errno\":0, \"autologin\":\"false\"}");
		} else {
			connector = new AccountConnector(this.context, this.intent);
			connector.connect(this);
		}
	}

	@Override
	public final void onAccountServiceConnected(IRemoteService service) {
		Logger.debug("Plugin.CheckAutoLoginTask", "service interface "
				+ (service == null ? "null!" : "getted!"));
		Logger.debug("Plugin.CheckAutoLoginTask", "fetchRemoteUserList Entry!");
		// The service argument is not passed on; the fetcher reads connector.accountService itself
		// and reports a null list when that is unset.
		new UserListFetcher(this, this).start();
	}

	@Override
	public final void onResult(String[] userList) {
		Logger.debug("Plugin.CheckAutoLoginTask", "onGotUserList Entry!");
		Logger.debug("Plugin.CheckAutoLoginTask", "userList=");
		if (userList != null) {
			for (String l : userList) {
				if (l != null) {
					Logger.debug("Plugin.CheckAutoLoginTask", l);
				} else {
					Logger.debug("Plugin.CheckAutoLoginTask", "null");
				}
			}
		} else {
			Logger.debug("Plugin.CheckAutoLoginTask", "list null");
		}
		
		String phoneAccount = null;
		LinkedList<String> otherAccounts = new LinkedList<String>();
		if(userList != null && userList.length > 0){
			// Walking backwards and overwriting phoneAccount means the earliest phone entry wins
			// and is appended last, and later phone entries are dropped; e.g. [p1, a, p2] gives
			// [a, p1].
			for(int i=userList.length-1;i>=0;i--){
				if(SdkSession.isPhoneAccount(this.context, userList[i])){
					phoneAccount = userList[i];
				}else{
					otherAccounts.add(userList[i]);
				}
			}
			
		}
		if(!TextUtils.isEmpty(phoneAccount)){
			otherAccounts.add(phoneAccount);
			Logger.debug("Plugin.CheckAutoLoginTask", "add phone account " + phoneAccount);
		}
		
		// 检测当前登录状态
		Logger.debug("Plugin.CheckAutoLoginTask", "checkAutoLoginState Entry!");
		accountStore = new UserHistory(this.context, otherAccounts);
		
		UserEntry lastSelectedAccountInfo;
		boolean isLogout = false;
		// Local users with no stored current user mean the last session ended in a logout, so the
		// answer is false.
		if(accountStore.localUsers != null && accountStore.localUsers.size() > 0 && TextUtils.isEmpty(PrefsStore.getCurrentUser(context))){// 这是登出的状态
			Logger.debug("Plugin.CheckAutoLoginTask", "detect can not auto login due to logout last time!");
			isLogout = true;
		}
        if(isLogout){
        	this.postResult("{\"errno\":0, \"autologin\":\"false\"}");
        }else{
        	boolean canLoginByService = false;
        	boolean canLoginBySelf = false;
        	// 1.判断服务获取能否自动登录
        	if (connector.accountService != null) {
        		lastSelectedAccountInfo = accountStore.getLastMerged();
        		if(lastSelectedAccountInfo != null){
        			if(accountStore.containsInputUser(lastSelectedAccountInfo.username)){
        				if(lastSelectedAccountInfo.hasValidPassword()){
        					canLoginByService = true;
        					Logger.debug("Plugin.CheckAutoLoginTask", "detect can auto login by service");
        				}
        			}
        		}
        	}
			
        	if(canLoginByService){
        		this.postResult("{\"errno\":0, \"autologin\":\"true\"}");
        	}else{
        		// 2.判断SDK获取能否自动登录
        		canLoginBySelf = canAutoLoginBySelf();
        		if(canLoginBySelf){
            		this.postResult("{\"errno\":0, \"autologin\":\"true\"}");
            	}else{
            		Logger.debug("Plugin.CheckAutoLoginTask", "detect can not auto login at all!");
            		this.postResult("{\"errno\":0, \"autologin\":\"false\"}");
            	}
        	}
        }
		
		
        // 断开账号服务
        Logger.debug("AccountSvcConnector", "doDisConnect Entry!");
        // The answer is already posted; unbinding happens only if a service was obtained, and the
        // bind_target extra is cleared in every case.
        if (connector.accountService != null && connector.serviceConnection != null) {
        	connector.context.unbindService(connector.serviceConnection);
        }
        connector.intent.removeExtra("bind_target");
	}

}
