/*
 * Holds a JSON object and passes it to LoginRequest.notifyLogin when run, so the call can be
 * posted as a Runnable.
 */
package com.qihoo.gamecenter.sdk.plugin;

import org.json.JSONObject;

final class JsonDispatchTask implements Runnable {

	final LoginRequest dispatcher;
	
	final JSONObject json;
	
	JsonDispatchTask(LoginRequest dispatcher, JSONObject json) {
		this.dispatcher = dispatcher;
        this.json = json;
	}

	@Override
	public final void run() {
		dispatcher.notifyLogin(json);
	}
}
