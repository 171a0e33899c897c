/*
 * Behaves the same as RechargeWaitCallback but implements RechargeWaitListenerB, so code typed to
 * that interface can drive the main view's progress view.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.garvotor.outsdk.accountsetting.view.AccountSettingMainContentView;

public final class RechargeWaitCallbackB implements RechargeWaitListenerB {

	final AccountSettingMainContentView view;
	
	public RechargeWaitCallbackB(AccountSettingMainContentView view) {
		this.view = view;
	}

	@Override
	public final void hideRechargeWait() {
		AccountSettingMainContentView.getProgressView(view).hide();
	}
	
	@Override
	public final void showRechargeWait() {
		// Shows the waiting-for-recharge message on the same progress view that hide uses, and
		// that view must already exist.
		AccountSettingMainContentView.getProgressView(view).showWithMessage(OutRes.getString(OutRes.string.waiting_for_recharge));
	}
}
