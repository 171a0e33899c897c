/*
 * Polls the mobile pay status of an order and turns the server status into a result code for a
 * PayFinishedCallback. Status 0 gives 0; status 22, errors and exhausted retries give 2; any other
 * status gives 1. Status 11 is queried again with this same listener as the callback, so
 * retryCount carries across attempts. When status.isBind is set, the bound-card list is refreshed
 * before the callback fires.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

import com.qihoo.gamecenter.plugin.common.task.HttpAsyncTask.HttpListener;

final class PaySubmitRetryListener implements HttpListener {
    final Context context;
    final String orderId;
    final String token;
    final PayFinishedCallback callback;
    /**
     * Counts the responses handled, including the one to the first query.
     */
    private int retryCount;

    PaySubmitRetryListener(Context context, String orderId, String token,
                           final PayFinishedCallback callback) {
        this.context = context;
        this.orderId = orderId;
        this.token = token;
        this.callback = callback;
        retryCount = 0;
    }

    /**
     * With needBind set, the result goes through a BindCardsTask whose listener calls
     * notifyCallback afterwards. This way the callback runs after the card refresh whenever one is
     * requested.
     */
    private void dispatchResult(boolean needBind, int code, String message) {
        if (needBind) {
            // 在回调之前重新查询绑卡状态
            PayRetryCallbackListener callbackListener = new PayRetryCallbackListener(
                                                        this, code, message);
            final BindCardsTask task = new BindCardsTask(context, callbackListener);
            task.execute(new String[]{orderId});
        } else {
            // 否则直接执行回调
            notifyCallback(code, message);
        }
    }

    final void notifyCallback(int code, String message) {
        // With a null callback the result is dropped.
        if (callback != null) {
            callback.onFinished(code, message);
        }
    }

    @Override
    public final void onResult(int localErrCode, String localErrMsg, Object data) {
        MobilePayStatus status = (MobilePayStatus)data;
        // Incremented before any check, so the first response gives 1 and the fifth gives 5.
        retryCount++;
        if (localErrCode == 0 && status != null){
            boolean needBind = status.isBind;
            int statusCode = status.statusCode;
            String statusText = status.statusText;
            if (status.errorCode == 0) {
                switch (statusCode) {
                    case 0:
                        dispatchResult(needBind, 0, statusText);
                        break;
                    case 11:
                        // 重新查询，最多查询5次
                        if (retryCount < 5) {
                            final MobilePayStatusTask task = new MobilePayStatusTask(context, this);
                            task.execute(new String[]{orderId, token});
                            // This break sits inside the if, so dispatching happens only once the
                            // limit is reached.
                            break;
                        }
                        dispatchResult(false, 2, statusText);
                        break;
                    case 22:
                        dispatchResult(needBind, 2, statusText);
                        break;
                    default:
                        dispatchResult(needBind, 1, statusText);
                        break;
                }
            } else {
                // A server-side error ignores isBind and reports code 2.
                dispatchResult(false, 2, statusText);
            }
        } else {
            // A transport failure or a null status reports code 2 with the local error message.
            dispatchResult(false, 2, localErrMsg);
        }
    }
}
