/*
 * Receives the answer from the Weibo-expired dialog. "true" starts ContainerActivity with function
 * code 56, carrying the SDK version, orientation and the id of a registered WeiboRebindCallback.
 * Any other answer records the refusal for the cached qid, so WeiboBindCallback3 skips the dialog
 * next time, and reports 4002 "weibo token expire".
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.ActivityCallbackManager;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class WeiboExpireDialogCallback implements IDispatcherCallback {
    final InviteFriendByWeiboPlugin plugin;

    WeiboExpireDialogCallback(InviteFriendByWeiboPlugin inviteFriendByWeiboPlugin) {
        this.plugin = inviteFriendByWeiboPlugin;
    }

    @Override // com.qihoo.gamecenter.sdk.common.IDispatcherCallback
    public final void onFinished(String str) {
        if ("true".equals(str)) {
            WeiboRebindCallback weiboRebindCallback = new WeiboRebindCallback(this);
            String stringExtra = this.plugin.intent.getStringExtra("insdk_version");
            Intent intent = new Intent();
            // The activity is addressed inside the host app's own package.
            intent.setClassName(this.plugin.context.getPackageName(), "com.qihoo.gamecenter.sdk.buildin.activity.ContainerActivity");
            intent.putExtra("insdk_version", stringExtra);
            intent.putExtra("function_code", 56);
            intent.putExtra("screen_orientation", this.plugin.intent.getBooleanExtra("screen_orientation", false));
            // Registered before startActivity, so the id placed in the intent already refers to
            // the rebind callback.
            int addCallback = ActivityCallbackManager.addCallback(weiboRebindCallback);
            intent.putExtra("callback_id", addCallback);
            this.plugin.context.startActivity(intent);
            return;
        }
        WeiboLoginUtil.setRefreshCanceled(this.plugin.context, CookieUtils2.getCachedQid());
        this.plugin.postResult(SdkSession.buildResult(4002, "weibo token expire"));
    }
}
