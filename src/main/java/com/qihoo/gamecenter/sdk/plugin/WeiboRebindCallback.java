/*
 * Handles the result of the rebind screen. "true" marks the bind state "bindok" and restarts the
 * share with the plugin's saved request code and intent, which repeats the bind check. Anything
 * else ends the request with 4002 "weibo token refresh failed!".
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class WeiboRebindCallback implements IDispatcherCallback {
    final WeiboExpireDialogCallback dialogCallback;

    WeiboRebindCallback(WeiboExpireDialogCallback weiboExpireDialogCallback) {
        this.dialogCallback = weiboExpireDialogCallback;
    }

    @Override // com.qihoo.gamecenter.sdk.common.IDispatcherCallback
    public final void onFinished(String str) {
        if ("true".equals(str)) {
            CookieUtils2.setBindState("bindok");
            InviteFriendByWeiboPlugin.startWeiboShare(this.dialogCallback.plugin, this.dialogCallback.plugin.context, this.dialogCallback.plugin.requestCode, this.dialogCallback.plugin.intent);
            return;
        }
        this.dialogCallback.plugin.postResult(SdkSession.buildResult(4002, "weibo token refresh failed!"));
    }
}
