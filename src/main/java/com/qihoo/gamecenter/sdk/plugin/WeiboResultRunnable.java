/*
 * Posted through the plugin's handler, it logs the final result and passes it to the plugin's
 * callback. The callback field is read when run executes, and nothing happens when it is null.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class WeiboResultRunnable implements Runnable {
    final InviteFriendByWeiboPlugin plugin;
    final String finalRes;

    WeiboResultRunnable(InviteFriendByWeiboPlugin inviteFriendByWeiboPlugin, String str) {
        this.plugin = inviteFriendByWeiboPlugin;
        this.finalRes = str;
    }

    @Override
    public final void run() {
        if (this.plugin.callback != null) {
            Logger.debug("Plugin.InviteFriendByWeiboTask", "final res: " + this.finalRes);
            this.plugin.callback.onFinished(this.finalRes);
        }
    }
}
