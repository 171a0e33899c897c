/*
 * Callback for the secure user-info request started during prefetch. On success it opens the
 * bind-phone window with the returned content on the stored activity; failures are ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser.GetSecUserInfoListener;

final class PrefetchUserInfoListener implements GetSecUserInfoListener {
    final Activity activity;
    final PrefetchExecutor parent;
    
    PrefetchUserInfoListener(PrefetchExecutor parent, Activity activity) {
        this.parent = parent;
        this.activity = activity;
    }
    
    @Override
    public final void onFailed() {
        // 失败不做处理
    }
    
    /**
     * 获取安全用户信息成功，弹出绑定手机窗口
     */
    @Override
    public final void onGotSecUserInfo(String content) {
        BindPhoneWindow bindPhoneWindow = new BindPhoneWindow(this.activity, content);
        bindPhoneWindow.show();
        // Once the info arrives, the window, then its bind-phone view, then the scheduled check
        // are started, in that order.
        bindPhoneWindow.bindPhoneView.show();
        bindPhoneWindow.checker.scheduleCheck();
    }
}
