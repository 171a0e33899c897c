/*
 * Handles taps on the send-code button of NewPhoneSmsCodePage. While the countdown is above zero,
 * a tap is ignored. Otherwise the tips are cleared and the phone number is validated. A
 * QucSendSmsCode task is then run with a SendSmsCallback, which the page keeps so it can cancel
 * it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.gamecenter.plugin.common.account.AccountUtils;
import com.qihoo.gamecenter.plugin.common.task.QucSendSmsCode;
import com.garvotor.outsdk.bindphone.view.BindPhoneView;

final class SendSmsClickListener implements View.OnClickListener {

	final NewPhoneSmsCodePage page;

	SendSmsClickListener(NewPhoneSmsCodePage page) {
		this.page = page;
	}

	public final void onClick(View view) {
		if (BindPhoneView.getCountdownSeconds(this.page.view6) <= 0) {
			BindPhoneView.setPhoneTip(this.page.view6, null);
			BindPhoneView.hidePhoneTipsOf(this.page.view6);
			BindPhoneView.setSmsTip(this.page.view6, null);
			BindPhoneView.hideSmsTipsOf(this.page.view6);
			if (!BindPhoneView.validatePhoneNum(this.page.view6)) {
				this.page.showInputFields();
			} else {
				NewPhoneSmsCodePage smsCodePage = this.page;
				SdkLog.debug("BindPhoneView", "尝试请求发送校验码");

				String phoneNum = BindPhoneView.getBindInfo(smsCodePage.view6).getNewPhoneNum();
				// An empty number, or one that getFormalPhoneNum turns empty, returns without a
				// request and without starting the countdown.
				if (TextUtils.isEmpty(phoneNum)) {
					return;
				}

				phoneNum = AccountUtils.getFormalPhoneNum(phoneNum);
				if (TextUtils.isEmpty(phoneNum)) {
					return;
				}

				SdkLog.debug("BindPhoneView", "请求发送校验码到：" + phoneNum);

				SendSmsCallback result = new SendSmsCallback(smsCodePage);
				QucSendSmsCode qucSendSmsCodeTask = new QucSendSmsCode(BindPhoneView.getActivity(smsCodePage.view6));
				qucSendSmsCodeTask.execute(result, new String[]{phoneNum, "2"});
				// Stored so that the page's reset() or cancel() can cancel this callback.
				smsCodePage.pendingCallback = result;
				// The countdown starts after the task is launched; SendSmsCallback stops it on any
				// failure.
				BindPhoneView.startCountdown(this.page.view6);
			}
		}
	}
}
