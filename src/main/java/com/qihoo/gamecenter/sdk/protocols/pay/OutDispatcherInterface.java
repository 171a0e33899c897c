/*
 * Entry points that run a plugin function, chosen by plugin id and function code, with its
 * arguments carried in an Intent; both calls return nothing.
 */
package com.qihoo.gamecenter.sdk.protocols.pay;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * The out-SDK dispatcher: execute runs a module without UI and reports through the callback,
 * startOutSDK builds a module's screen in the container.
 */
public interface OutDispatcherInterface {
	void execute(Context context, int pluginId, int functionCode, Intent intent, IDispatcherCallback callback);

	void startOutSDK(ActivityControlInterface activity, int pluginId, int functionCode, Intent intent);
}
