/*
 * init stores the activity's application context and sends a success result, as a JSON string, to
 * a non-null callback. release broadcasts action_matrix_destroyed and then clears the context.
 */
package com.qihoo.gamecenter.sdk.buildin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * The SDK's own state between Matrix.init and Matrix.destroy: the application context, which
 * release needs to tell the SDK's receivers that the SDK is gone.
 */
final class SdkCore {
	private static Context sContext;

	static void init(Activity activity, boolean isLandscape, IDispatcherCallback callback) {
		sContext = activity.getApplicationContext();
		if (callback != null) {
			callback.onFinished(JsonUtil.toJSONString(0, "ok", null));
		}
	}

	static void release() {
		if (sContext != null) {
			sContext.sendBroadcast(new Intent("action_matrix_destroyed"));
			// Clearing the context makes a second release do nothing until init runs again.
			sContext = null;
		}
	}
}
