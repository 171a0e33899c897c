package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;

/**
 * Runs when the SMS result doesn't arrive in time; unregisters receivers and may show a failure
 * toast.
 */
final class SmsSendTimeoutTask implements Runnable {
	final GoSmsPayTask task;
	
	SmsSendTimeoutTask(GoSmsPayTask mGoSmsPayTask){
		this.task = mGoSmsPayTask;
	}

	@Override
	public final void run() {
			SdkLog.debug("GoSmsPayTask", "mSmsSender = " + task.smsSender);
			if (task.smsSender != null) {
				task.smsSender.unregisterReceivers(task.context);
			}
			// No failure toast while the activity is finishing, or when the send state is 1 and an order id is known
			if ((task.context == null || !(task.context instanceof Activity) || !((Activity)task.context).isFinishing())
					&& (task.smsSender.sendState != 1 || TextUtils.isEmpty(task.orderId))) {
				ToastUtil.show(task.context, OutRes.getString(OutRes.string.sms_pay_sms_sending_fail), 0, 80);
			}
	}
}
