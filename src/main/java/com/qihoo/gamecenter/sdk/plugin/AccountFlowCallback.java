/*
 * Handles the outcome of a drop-down removal request. Under the dialog's lock it applies the
 * result only while the keep-drop-down flag is set, then clears that flag so that DropDownCallback
 * can start another request.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class AccountFlowCallback implements PayResultCallback {
    final LoginInputDialog dialog;

    public AccountFlowCallback(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPayResult(boolean success, String account) {
        Logger.debug("LoginInputDialog", "onRemovedUser=" + account + " isRemoteSuccess=" + success);
        synchronized (LoginInputDialog.getLock(this.dialog)) {
            if (LoginInputDialog.isKeepDropDown(this.dialog)) {
                LoginInputDialog.onUserRemoved(this.dialog, success, account);
                LoginInputDialog.setKeepDropDown(this.dialog, false);
            }
        }
    }
}
