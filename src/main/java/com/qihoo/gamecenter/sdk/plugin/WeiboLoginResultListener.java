package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

import org.json.JSONObject;

/**
 * 
 * 微博登陆结果监听器。
 */
public final class WeiboLoginResultListener extends
		ResultCallback4 {

	/** The context. */
	private Context context;

	/** The delegate callback. */
	private ResultCallback4 delegate;

	/** The login flow. */
	private PluginLayer loginFlow;

	/** The user history. */
	UserHistory loginParams;

	/** The bound account. */
	private BindAccountInfo account;

	/** Whether the account is saved on success. */
	private boolean saveAccount;

	/** The removed user listener. */
	RemovedUserListener removedListener;

	/** The removal callback. */
	PayResultCallback removalCallback;

	/**
	 * Instantiates a new weibo login result listener.
	 *
	 * @param context the context
	 * @param listener the delegate callback
	 * @param parent the login flow
	 * @param historyManager the user history
	 * @param loginResult the bound account
	 * @param checAcct whether the account is saved on success
	 * @param removalListener the removed user listener
	 */
	public WeiboLoginResultListener(Context context,
			ResultCallback4 listener, PluginLayer parent,
			UserHistory historyManager, BindAccountInfo loginResult,
			boolean checAcct, RemovedUserListener removalListener) {
		removalCallback = new WeiboRemovalCallback(this);
		this.context = context;
		delegate = listener;
		account = loginResult;
		saveAccount = checAcct;
		loginFlow = parent;
		loginParams = historyManager;
		removedListener = removalListener;
	}

	@Override
	public final void onResult(JSONObject data) {

		// The delegate's done flag is copied onto this listener, and this listener's flag is
		// mirrored back. Once either is set, the side effects below are skipped.
		ResultCallback4 control = delegate;
		if (control.isDone)
		{
			isDone = true;
		}
		if (!isDone)
		{
			try
			{
				// A missing errno reads as -1, which counts as neither success nor a deleted
				// account.
				int errorCode = data.optInt("errno", -1);
				if (errorCode == 0)
				{
					if (saveAccount)
					{
						// On success the binding is persisted only when the caller asked for it,
						// and the login type and bind state are recorded.
						WeiboAccountStore.saveAccount(account);
					}
					CookieUtils2
							.setLoginType("sinaweibo");
					CookieUtils2.setBindState("bindok");
				} else if (5043 == errorCode)
				{
					AppLog.debug("Plugin.weibo.WeiboLoginResultListener",
							"account not exist delete relationship!");
					WeiboAccountStore
							.deleteAccount(account.qihooAccount);
					PayResultCallback callback = removalCallback;
					loginFlow.startRequest(callback,
							account.qihooAccount);
				}
			} catch (Exception e)
			{
				AppLog.error("Plugin.weibo.WeiboLoginResultListener",
						"onLoginResult Exception!", e);
			}
		} else
		{
			control.isDone = true;
		}
		// The delegate always gets the result, whether or not this listener acted on it.
		control.onResult(data);
	}
}
