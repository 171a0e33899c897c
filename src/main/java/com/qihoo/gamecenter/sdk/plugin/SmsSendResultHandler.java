/*
 * Receives the SMS send outcome for one order. Each outcome unregisters the sender's receivers and
 * cancels the pending timeout, so SmsSendTimeoutTask cannot later report a failure for this send.
 * It then shows a toast and, when a termination callback is present, passes it a JSON result. The
 * result code is 0 for success and 1 for failure.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;

final class SmsSendResultHandler implements SmsCallback {

	final GoSmsPayTask task;
	final String orderId;

    SmsSendResultHandler(GoSmsPayTask task,String orderId) {
		super();
		this.task = task;
		this.orderId = orderId;
	}

	@Override
	public final void onSuccess() {
		SdkLog.debug("GoSmsPayTask", "onSmsSendSuccess, orderid = " + orderId);
		if (task.smsSender != null) {
			task.smsSender.unregisterReceivers(task.context);
		}
		// Without this, the 60-second timeout would still run after success and show a failure
		// toast.
		task.handler.removeCallbacks(task.smsTimeoutTask);
		ToastUtil.show(task.context, OutRes.getString(OutRes.string.sms_pay_sms_sending_success), 0, 80);
		// The termination callback is optional. Only the toast is shown when it is null.
		if (task.mTaskTermination != null) {
			task.mTaskTermination.callBack(JsonUtil.toJSONString(0, 
					OutRes.getString(OutRes.string.sms_pay_sms_sending_success), 
					null), task.context);
		}
	}
	
	@Override
	public final void onFailure() {
			if (task.smsSender != null) {
				task.smsSender.unregisterReceivers(task.context);
			}
			task.handler.removeCallbacks(task.smsTimeoutTask);
			ToastUtil.show(task.context, OutRes.getString(OutRes.string.sms_pay_sms_sending_fail), 0, 80);
			if (task.mTaskTermination != null) {
				task.mTaskTermination.callBack(JsonUtil.toJSONString(1, 
						OutRes.getString(OutRes.string.sms_pay_sms_sending_fail), 
						null), task.context);
			}
	}

}
