/*
 * Runs one HTTP POST on its own thread and reports the result to a Handler. A JSON body is sent
 * with what=1, and any failure is sent with what=0 along with the exception text.
 */
package com.qihoo.gamecenter.sdk.buildin;

import android.os.Handler;
import android.os.Message;

import com.qihoo.gamecenter.sdk.buildin.utils.HttpUtils;
import com.qihoo.gamecenter.sdk.buildin.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Post多线程请求
 */
final class PostRequestThread extends Thread {

	final Handler handler;
	final String url;
	final ArrayList params;
	
	final HttpDownloader owner;

	PostRequestThread(HttpDownloader httpDownloader, String url,
			ArrayList params, Handler handler) {
		super();
		this.owner = httpDownloader;
		this.url = url;
		this.params = params;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message callbackMsg = new Message();
		try {
			LogUtil.debug("qhopensdk.Http", "request : " + url + "\nparams:" + params.toString());
			// A non-200 status yields a null body, and parse errors or a null body end in the
			// catch branch below.
			String responseText = HttpDownloader.readResponseBody(HttpUtils.post(owner.context, url, params));
            // Exactly one message is sent per run, from either the success path or the catch.
            callbackMsg.what = 1;
            callbackMsg.obj = new JSONObject(responseText);
            this.handler.sendMessage(callbackMsg);
			
		} catch (Exception e) {
            callbackMsg.what = 0;
            callbackMsg.obj = e.toString();
            this.handler.sendMessage(callbackMsg);
		}
	}
}
