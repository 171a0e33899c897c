/*
 * Adapts ActivityLauncher to a PayWeb module from another package, created once in the
 * constructor. The run method passes activity, action and intent straight to it.
 */
package com.qihoo.gamecenter.sdk.plugin.bridge;

import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ModuleLayer;
import com.qihoo.gamecenter.sdk.plugin.ActivityLauncher;

/**
 * 将调用转交给网页支付模块
 *
 */
public class PayWeb implements ActivityLauncher {
	private ModuleLayer.ExecutorByUI module = null;
	public PayWeb() {
		module = new com.garvotor.outsdk.modules.PayWeb();
	}
	
	@Override
	public void run(ActivityControlInterface activity, int action, Intent intent) {
		module.run(activity, action, intent);
	}
	
}
