/*
 * Adapts the ActivityLauncher interface to the account-setting module: the constructor creates one
 * AccountSettingModule, and each run call passes its activity, action and intent to that module
 * unchanged.
 */
package com.qihoo.gamecenter.sdk.plugin.bridge;

import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ModuleLayer;
import com.qihoo.gamecenter.sdk.plugin.AccountSettingModule;
import com.qihoo.gamecenter.sdk.plugin.ActivityLauncher;

/**
 * 将调用转交给账号设置模块
 *
 */
public class AccountSetting implements ActivityLauncher {
	private ModuleLayer.ExecutorByUI module = null;
	public AccountSetting() {
		module = new AccountSettingModule();
	}
	
	@Override
	public void run(ActivityControlInterface activity, int action, Intent intent) {
		module.run(activity, action, intent);
	}
	
}
