/*
 * Completes a credit payment whose server code was zero. It maps the numeric status from the
 * bind-status query to a PayStatus and sends it to the delegate's listener, reached through the
 * parent, together with the saved order id.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class CreditPayResultCallback implements PayFinishedCallback {
    final CreditPayResult result;
    final CreditPayListener parent;

	CreditPayResultCallback(CreditPayListener creditpaylistener,
                            CreditPayResult creditpayresult) {
		parent = creditpaylistener;
		result = creditpayresult;
	}

    @Override
    public void onFinished(int status, String ticket) {
        PayStatus payStatus;
        // 1 means failure, 0 means success, and any other value is reported as ONGOING; success
        // and ongoing both record the bank code in shared prefs.
        if (status == 1) {
            payStatus = PayStatus.FAILURE;
        }else if (status == 0) {
            payStatus = PayStatus.SUCCESS;
            PaySharedPrefs.setPaySuccessStatus(parent.delegate.context, parent.delegate.payRequest.bankCode);
        }else {
            payStatus = PayStatus.ONGOING;
            PaySharedPrefs.setPaySuccessStatus(parent.delegate.context, parent.delegate.payRequest.bankCode);
        }
        parent.delegate.listener.onResult(payStatus, result.orderId, ticket);
    }
}
