package com.qihoo.gamecenter.sdk.plugin;

import org.json.JSONObject;

/**
 * 
 * 微博登陆任务。
 */
final class WeiboLoginTask extends LoginRequest {

	/**
	 * Login request driven by three step callbacks: start, continued result, and fallback account
	 * login.
	 */
	AuthTask resultCallback;

	private AuthTask startCallback ;

	private AuthTask failCallback;

	final PluginLayer loginFlow;

	JSONObject response;

	/** 构造函数
	 * Instantiates a new weibo login task.
	 *
	 * @param manager the manager
	 * @param config the config
	 * @param l the result callback
	 */
	public WeiboLoginTask(PluginLayer manager,
			LoginConfig config, ResultCallback4 l) {
		// -1 is passed to the base LoginRequest constructor.
		super(-1L, config, l);
		loginFlow = manager;
		startCallback = new StartStepCallback(this);
		resultCallback = new LoginAuthHandler(this);
		failCallback = new AccountLoginHandler(this);
	}

	/**
	 * Continues the login with the result callback.
	 */
	final void startResultLogin() {
		// The second stage of the login, run with the result callback instead of the start
		// callback.
		LoginDispatcher.dispatchTask(loginFlow.activity,
				loginFlow.intent, resultCallback);
	}

	@Override
	public final void start() {
		LoginDispatcher.dispatchLogin(loginFlow.activity,
				loginFlow.intent, session,
					startCallback);
	}

	@Override
	protected final void onLoginFinished() {
		// Removes itself from the flow's task list so finished tasks are not kept.
		loginFlow.tasks.remove(this);
	}

}
