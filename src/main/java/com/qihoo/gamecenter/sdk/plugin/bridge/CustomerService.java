/*
 * Adapts the ActivityLauncher interface to the customer-service module: the constructor creates
 * one CustomerServiceModule, and each run call hands its activity, action and intent to that
 * module unchanged.
 */
package com.qihoo.gamecenter.sdk.plugin.bridge;

import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ModuleLayer;
import com.qihoo.gamecenter.sdk.plugin.ActivityLauncher;
import com.qihoo.gamecenter.sdk.plugin.CustomerServiceModule;

/**
 * 将调用转交给客服模块
 *
 */
public class CustomerService implements ActivityLauncher {
	private ModuleLayer.ExecutorByUI module = null;
	public CustomerService() {
		module = new CustomerServiceModule();
	}
	
	@Override
	public void run(ActivityControlInterface activity, int action, Intent intent) {
		module.run(activity, action, intent);
	}
	
}
