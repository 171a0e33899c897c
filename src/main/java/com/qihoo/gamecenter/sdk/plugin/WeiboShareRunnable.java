/*
 * Runs on the thread started by dispatch. It reads the weibo_nick, sms and weibo_uid extras and
 * reports 400 through postResult if any is empty. Otherwise it writes weibo_content into the same
 * intent and starts the share through startWeiboShare.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

final class WeiboShareRunnable implements Runnable {
    final InviteFriendByWeiboPlugin plugin;

    WeiboShareRunnable(InviteFriendByWeiboPlugin inviteFriendByWeiboPlugin) {
        this.plugin = inviteFriendByWeiboPlugin;
    }

    @Override
    public final void run() {
        String stringExtra = this.plugin.intent.getStringExtra("weibo_nick");
        String stringExtra2 = this.plugin.intent.getStringExtra("sms");
        // Stored before validation, so even a rejected request overwrites the plugin's weiboUid.
        this.plugin.weiboUid = this.plugin.intent.getStringExtra("weibo_uid");
        if (TextUtils.isEmpty(stringExtra) || TextUtils.isEmpty(stringExtra2) || TextUtils.isEmpty(this.plugin.weiboUid)) {
            String buildResult = SdkSession.buildResult(400, "sdk params invalid");
            this.plugin.postResult(buildResult);
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("").append(stringExtra);
        // The content is the built nick text, a space, then the SMS text. It is put into the
        // shared intent that startWeiboShare forwards, so the rebind path later reuses it.
        this.plugin.intent.putExtra("weibo_content", ((Object) sb) + " " + stringExtra2);
        InviteFriendByWeiboPlugin.startWeiboShare(this.plugin, this.plugin.context, this.plugin.requestCode, this.plugin.intent);
    }
}
