/*
 * Handles the reply to the Weibo bind check started by startWeiboShare. Errno -11 marks the
 * binding expired. It then reports 4002 at once if the user already declined a refresh for the
 * cached qid, or shows a confirm dialog otherwise. Errno 0 starts InviteFriendByWeiboTask on a new
 * thread, any other reply is passed on unchanged, and a parse failure gives 400.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONObject;

final class WeiboBindCallback3 implements IDispatcherCallback {
    final InviteFriendByWeiboPlugin plugin;

    WeiboBindCallback3(InviteFriendByWeiboPlugin inviteFriendByWeiboPlugin) {
        this.plugin = inviteFriendByWeiboPlugin;
    }

    @Override // com.qihoo.gamecenter.sdk.common.IDispatcherCallback
    public final void onFinished(String str) {
        try {
            // optInt gives 0 when "errno" is absent, so a JSON reply without it takes the success
            // path.
            int optInt = new JSONObject(str).optInt("errno");
            if (-11 == optInt) {
                CookieUtils2.setBindState("bindexpire");
                if (WeiboLoginUtil.isRefreshCanceled(this.plugin.context, CookieUtils2.getCachedQid())) {
                    this.plugin.postResult(SdkSession.buildResult(4002, "weibo token expire"));
                    return;
                }
                String string = StringResolver.getString(PluginString.weibo_expire_dlg_title);
                // The user's answer is delivered to WeiboExpireDialogCallback, which either
                // rebinds or ends with 4002.
                SdkSession.showConfirmDialog(this.plugin.context, this.plugin.intent, string, StringResolver.getString(PluginString.weibo_expire_dlg_text), "", new WeiboExpireDialogCallback(this.plugin));
            } else if (optInt == 0) {
                new Thread(new InviteFriendByWeiboTask(this.plugin)).start();
            } else {
                this.plugin.postResult(str);
            }
        } catch (Exception e) {
            Logger.error("Plugin.InviteFriendByWeiboTask", "doWeiboShare exception!", e);
            this.plugin.postResult(SdkSession.buildResult(400, "weibo share exception"));
        }
    }
}
