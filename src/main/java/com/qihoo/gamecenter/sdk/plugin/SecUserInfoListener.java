/*
 * Receives the security info requested for errno 1040 and rechecks whether binding is done on the
 * callback's host. The info string is ignored, and onFailed does nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;

final class SecUserInfoListener implements CurrentUser.GetSecUserInfoListener {
    final BindNewPhoneCallback callback;

    SecUserInfoListener(BindNewPhoneCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGotSecUserInfo(String secInfo) {
        WaitVerifyAndBindNewPhoneState.checkBindingDone(callback.host);
    }

    @Override
    public void onFailed() {}

}
