/*
 * Picks from CookieUtils2's bind state which confirm dialog, if any, comes before a friends
 * request goes on. An expired binding asks for re-authorisation, an unbound account asks to bind,
 * and otherwise the request goes on at once. The dialog callbacks get this controller and
 * closeOnFail. deliverResult reports realtimeWeibo to the next callback as "true" or "false".
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * Before a friends request goes on, offers once per user to bind weibo (not bound) or to
 * re-authorise it (token expired); either way the request then goes on, and the caller hears
 * "true" when weibo was bound or refreshed just now.
 */
final class FriendBindController {
	final Context context;
	final Intent intent;
	final String activityClassName = "com.qihoo.gamecenter.sdk.buildin.activity.ContainerActivity";
	boolean realtimeWeibo;
	private final IDispatcherCallback next;
	private final Handler handler = new Handler();

	FriendBindController(Context context, Intent intent, IDispatcherCallback next) {
		this.context = context;
		this.intent = intent;
		this.next = next;
	}

	final void checkWeiboBinding(boolean closeOnFail) {
		String qid = CookieUtils2.getCachedQid();
		String state = CookieUtils2.getBindState();
		// Each offer is skipped for a qid once the user has declined it: the expired case is
		// checked through WeiboLoginUtil, the unbound case through the weibo_bind_canceled
		// preference.
		if ("bindexpire".equals(state) && !WeiboLoginUtil.isRefreshCanceled(context, qid)) {
			SdkSession.showConfirmDialog(context, intent, StringResolver.getString(PluginString.weibo_expire_dlg_title),
					StringResolver.getString(PluginString.weibo_expire_dlg_text), StringResolver.getString(PluginString.confirm),
					new AccountBindCallback(this, closeOnFail));
		} else if ("nobind".equals(state) && !PrefsStore.getSharedBoolean(context, "weibo_bind_canceled" + qid)) {
			SdkSession.showConfirmDialog(context, intent, StringResolver.getString(PluginString.bind_weibo_dlg_title),
					StringResolver.getString(PluginString.bind_weibo_dlg_content), StringResolver.getString(PluginString.confirm),
					new WeiboBindCallback2(this, closeOnFail));
		} else {
			startByBinding(closeOnFail);
		}
	}

	/** Goes on with the request (on the handler's thread). */
	final void startByBinding(boolean closeOnFail) {
		// Posting runs the continuation on the handler's thread after the current call returns.
		handler.post(new ContinueRunnable(this));
	}

	final void deliverResult() {
		next.onFinished(String.valueOf(realtimeWeibo));
	}
}
