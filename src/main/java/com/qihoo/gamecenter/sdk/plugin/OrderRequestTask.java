/*
 * Background task that performs an HTTP GET on its first parameter, the URL, and returns the
 * response body as a string.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.plugin.common.task.BaseAsyncTask;

public final class OrderRequestTask extends BaseAsyncTask {
    public OrderRequestTask(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    protected final String doInBackground(String... params) {
        return httpContentDelegate.doGetHttpResp(params[0]);
    }
}
