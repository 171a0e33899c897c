/*
 * Applies the verification-code request result to the container's SMS verify box. A failed request
 * or a missing payload shows an error tip and resets the countdown. Otherwise the payload's
 * errorCode picks the branch, from starting a countdown to ending the payment as failed.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.task.HttpAsyncTask;
import com.garvotor.outsdk.pay.component.APayContainer;

final class VerifyCodeResultListener implements HttpAsyncTask.HttpListener {
	final PayVerifyListener owner;

	VerifyCodeResultListener(PayVerifyListener payVerifyListener) {
		owner = payVerifyListener;
	}

	@Override
	public final void onResult(int resultCode, String message, Object payload) {
		// A payload of any other type throws ClassCastException here, before resultCode is
		// checked.
		VerifyCodeCooldown cooldownHolder = (VerifyCodeCooldown) payload;

		if (resultCode != 0) {
			APayContainer.getSmsVerifyBox(owner.container).setVerifyTips("网络不通，请重试", 0xFFFF5D4A);
			APayContainer.getSmsVerifyBox(owner.container).resetCountdown(true);
		} else if (cooldownHolder == null) {
			APayContainer.getSmsVerifyBox(owner.container).setVerifyTips("验证码发送失败，请重试", 0xFFFF5D4A);
			APayContainer.getSmsVerifyBox(owner.container).resetCountdown(true);
		} else {
			int errorCode = cooldownHolder.errorCode;
			String errorMessage = cooldownHolder.errorMsg;
			if (errorCode == 0) {
				APayContainer.getSmsVerifyBox(owner.container).setVerifyTips(errorMessage);
				// The interval comes from a static VerifyCodeCooldown method, not from this
				// payload.
				APayContainer.getSmsVerifyBox(owner.container).setInterval(VerifyCodeCooldown.getRemainingSeconds());
				APayContainer.getSmsVerifyBox(owner.container).startCountdown();
			} else if (errorCode == 20) {
				String historyMessage = new String(errorMessage + "，请使用其他支付方式");
				owner.dialog.dismiss();
				owner.container.onPayResult(PayStatus.FAILURE, historyMessage);
				APayContainer.getSmsVerifyBox(owner.container).resetCountdown(true);
			} else if (errorCode == 22 || errorCode == 23) {
				APayContainer.getSmsVerifyBox(owner.container).setVerifyTips(errorMessage, 0xFFFF5D4A);
				APayContainer.getSmsVerifyBox(owner.container).resetCountdown(false);
			} else {
				APayContainer.getSmsVerifyBox(owner.container).setVerifyTips(errorMessage, 0xFFFF5D4A);
				APayContainer.getSmsVerifyBox(owner.container).resetCountdown(true);
			}
		}
	}
}
