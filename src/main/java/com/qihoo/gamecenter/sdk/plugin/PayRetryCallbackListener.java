/*
 * Refreshes the stored bound cards after a pay status check, then delivers the pay result saved at
 * construction to the owning PaySubmitRetryListener.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.task.HttpAsyncTask.HttpListener;

final class PayRetryCallbackListener implements HttpListener {
    final PaySubmitRetryListener owner;
    final int code;
    final String message;

    PayRetryCallbackListener(PaySubmitRetryListener parent, int retCode, String retMsg) {
        owner = parent;
        code = retCode;
        message = retMsg;
    }

    @Override
    public final void onResult(int errCode, String msg, Object data) {
        BindCardsResult result = (BindCardsResult)data;
        boolean success = false;
        if (errCode == 0 && result != null && result.errorCode == 0) {
            success = true;
            UserInfoStore.setBoundCards(result.cards);
        }
        UserInfoStore.setBindQuerySucc(success);
        // The saved code and message are forwarded whatever the card query returned, so a failed
        // refresh does not hold back the pay result.
        owner.notifyCallback(code, message);
    }
}
