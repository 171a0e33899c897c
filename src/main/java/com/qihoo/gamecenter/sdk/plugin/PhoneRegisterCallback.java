/*
 * Completes a phone registration request. It calls the loading dialog's execute2 before handing
 * the result map to the dialog's onResult, then logs the elapsed time.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

import java.util.Map;

public final class PhoneRegisterCallback implements ResultCallback2 {
    final LoginInputDialog dialog;
    final long startTime;

    public PhoneRegisterCallback(LoginInputDialog dialog, long startTime) {
        this.dialog = dialog;
        this.startTime = startTime;
    }

    @Override
    public final void onResult(Map map) {
        LoginInputDialog.getLoadingDialog(this.dialog).execute2();
        "md5 failure".equals(map.get("error_md5"));
        this.dialog.onResult(map);
        // Integer division truncates, so an elapsed 2999 ms logs as 2.
        Logger.debug("LoginInputDialog", "the used time: " + ((System.currentTimeMillis() - this.startTime) / 1000));
    }
}
