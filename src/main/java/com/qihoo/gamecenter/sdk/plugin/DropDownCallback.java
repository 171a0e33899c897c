/*
 * When a drop-down value is selected, sets the keep-drop-down flag under the dialog's lock and
 * starts a selector request with that same lock. While the flag stays set, further selections are
 * ignored until AccountFlowCallback clears it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class DropDownCallback implements OnValueSelectedListener {
    final LoginInputDialog dialog;

    public DropDownCallback(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSelected(String account) {
        synchronized (LoginInputDialog.getLock(this.dialog)) {
            if (!LoginInputDialog.isKeepDropDown(this.dialog)) {
                LoginInputDialog.setKeepDropDown(this.dialog, true);
                LoginInputDialog.getAccountSelector(this.dialog).startRequest(LoginInputDialog.getLock(this.dialog), account);
            }
        }
    }
}
