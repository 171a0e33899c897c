/*
 * Background task that sends an HTTP GET for the FAQ JSON and returns the string from doGet; its
 * string arguments are ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

import com.qihoo.gamecenter.plugin.common.http.HttpExecutor;
import com.qihoo.gamecenter.plugin.common.task.BaseAsyncTask;

public final class FaqFetchTask extends BaseAsyncTask {
    private HttpExecutor httpExecutor;

    public FaqFetchTask(Context context) {
        // The base task gets a null intent, since this request takes no parameters.
        super(context, null);
        this.httpExecutor = HttpExecutor.newInstance(context);
    }

    @Override
    protected final String doInBackground(String ... stringArray) {
        return this.httpExecutor.doGet("https://openapi.example/feedback/faq.json");
    }
}
