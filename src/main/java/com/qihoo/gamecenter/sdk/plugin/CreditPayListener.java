/*
 * Receives the HTTP outcome of a credit-card quick-pay request started by PayDelegate and turns it
 * into a PayStatus for the delegate's listener. Transport failures and null results are reported
 * at once, and nonzero server codes map to verification or failure statuses. A zero code hands the
 * final status to an asynchronous bind-status query whose callback reports it. Every path ends by
 * logging the time elapsed since startTime.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.task.HttpAsyncTask;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;

final class CreditPayListener implements HttpAsyncTask.HttpListener {
	final PayDelegate delegate;
    /**
     * Millisecond timestamp taken when the payment began; it is used only for the closing duration
     * log.
     */
    final long startTime;

    CreditPayListener(PayDelegate delegate, long startTime) {
        this.delegate = delegate;
    	this.startTime = startTime;
    }

    @Override
    public void onResult(int respCode, String exception, Object ret) {
        CreditPayResult result = (CreditPayResult) ret;
    	// A nonzero respCode means the request itself failed, so the result object is not
    	// consulted and LOCERROR carries the exception text.
    	if (respCode != 0) {
    			ToastUtil.show(delegate.context, OutRes.getString(OutRes.string.network_not_connected),
                        0, 80);

    			delegate.listener.onResult(PayStatus.LOCERROR, "", exception);
    	} else {
    		if (result == null) {
    			delegate.listener.onResult(PayStatus.FAILURE, "", "支付失败，请重试！");
    		} else {
    		    // 4009912 asks for verification, and the order id is passed along so the same
    		    // order can be continued.
    		    if (4009912 == result.errorCode) {
    		    	// 需要校验
    				delegate.listener.onResult(PayStatus.VERIFY_NEEDED, result.orderId, result.error);
    			} else if(0 == result.errorCode) {
    				// 支付结果有三种可能：成功、失败、未知
    				UserInfoStore.queryBindStatus(delegate.context, CurrentUser.getQid(), result.orderId, new CreditPayResultCallback(this, result));
                } else {
    				// Codes other than the three listed fall back to FAILURE; for example,
    				// errorCode 4009914 becomes VERIFY_INCORRECT.
    				PayStatus status = PayStatus.FAILURE;
    				if(4009913 == result.errorCode) {
    					status = PayStatus.VERIFY_DEATH;
    				} else if(4009914 == result.errorCode) {
    					status = PayStatus.VERIFY_INCORRECT;
    				} else if(4009915 == result.errorCode) {
    					status = PayStatus.PAY_OTHER_WAY;
    				}
    				delegate.listener.onResult(status, result.orderId, result.error);
                }
    		}
        }
		// Runs after every branch, including the deferred one, so it measures the time to this
		// response and not to the final status.
		SdkLog.debug(PayDelegate.TAG, "Credit Card Pay End: " + (System.currentTimeMillis() - startTime));
    }

}
