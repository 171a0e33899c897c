/*
 * Fetches the social-friends data that carries the invite text and hands it to a Handler. run
 * builds a request URL from a fresh nonce, the app's package name and a new secret key, then sends
 * it as a GET. A non-empty reply is decrypted with the same key, and the text goes out in message
 * 1 under "result", where InviteSmsHandler reads it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

final class InviteSmsFetcher implements Runnable {

    // 获取微博InviteSms调用类
    private final Handler handler;
    private final Context context;

 InviteSmsFetcher(Context context, Handler handler) {
     this.context = context;
     this.handler = handler;
 }

@Override
public void run() {
	List more = new ArrayList();
	more.add(new NameValuePair2("nonce", ViewUtils.createNonce()));
	final String packageName = context.getPackageName();
	List pnames = new ArrayList();
	pnames.add(new NameValuePair2("pnames", packageName));
	
	AppLog.debug("Plugin.InviteSmsFetcher", "pnames = " + packageName);
	
	String secret = ViewUtils.createSecretKey();
	String url = ViewUtils.buildRequestUrl("http://social.example/53/user/socialfriends?", more,
	        pnames, pnames, secret);

	HttpApi dispatcher = HttpImageAgentImpl.getInstance(
	        context, ViewUtils.getHttpConfig());
	String result = dispatcher.get(url);

	// An empty or null reply skips decryption and is forwarded as it is.
	if (!TextUtils.isEmpty(result)) {
		result = ViewUtils.decrypt(result, secret);
	}
	
	AppLog.debug("Plugin.InviteSmsFetcher", "result = " + result);

	Message message = new Message();
	message.what = 1;
	Bundle bundle = Bundle.forPair("result", result);
	message.setData(bundle);
	handler.sendMessage(message);
}
}
