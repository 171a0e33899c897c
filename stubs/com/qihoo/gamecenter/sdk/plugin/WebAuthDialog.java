package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * Stand-in for the microblog sign-in SDK's authorisation dialog: instead of a web page it asks the
 * (stand-in) server for a token for this app and answers through the listener on the main thread.
 */
public class WebAuthDialog {
	private final AppConfig config;

	public WebAuthDialog(Activity activity, AppConfig config) {
		this.config = config;
	}

	public void authorize(final AuthListener listener) {
		new Thread() {
			@Override
			public void run() {
				String body = null;
				try {
					body = WeiboApi.request(WeiboApi.HOST + "/oauth2/authorize", "client_id=" + WeiboApi.enc(config.appKey)
							+ "&redirect_uri=" + WeiboApi.enc(config.redirectUrl) + "&response_type=token");
				} catch (Exception e) {
					body = null;
				}
				final String result = body;
				WeiboApi.MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (result == null) {
							listener.onException(new AuthFailure("authorize request failed"));
							return;
						}
						try {
							JSONObject json = new JSONObject(result);
							if (json.has("error")) {
								listener.onError(new AuthError(json.optString("error")));
								return;
							}
							Bundle values = new Bundle();
							values.putString("access_token", json.optString("access_token"));
							values.putString("expires_in", json.optString("expires_in"));
							values.putString("uid", json.optString("uid"));
							listener.onComplete(values);
						} catch (Exception e) {
							listener.onException(new AuthFailure(e.getMessage()));
						}
					}
				});
			}
		}.start();
	}

	/** Single sign-on through the microblog app is not available here: nothing to do. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
