/*
 * Passes the SMS pay task's result to the dispatcher callback: the error code and message are
 * wrapped into a JSON string, and the result object is dropped by passing null.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.task.CancelableCallback;
import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONObject;

final class SmsPayCallback extends CancelableCallback {
    final IDispatcherCallback callback;
    final SmsPayExecutor owner;

    SmsPayCallback(SmsPayExecutor owner, IDispatcherCallback callback) {
        this.owner = owner;
    	this.callback = callback;
    }

    @Override
    public void onGotContent(int errorCode, String message, JSONObject result) {
        callback.onFinished(JsonUtil.toJSONString(errorCode, message, null));
    }
}
