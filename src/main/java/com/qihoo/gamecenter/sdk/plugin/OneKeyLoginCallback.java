/*
 * Handles the reply to a one-key login for OneKeyLoginDlg, doing nothing once isDone is set. On
 * errno 0 the dialog's login input dialog is set up as a manual local-phone login of method type
 * 5, and the same JSON goes to its login callback. Any other errno falls back to
 * verifyPhoneSilently. Exceptions are logged, not rethrown, and a success is dropped if there is
 * no login input dialog.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.OneKeyLoginDlg;

import org.json.JSONObject;

public final class OneKeyLoginCallback extends ResultCallback4 {
    final OneKeyLoginDlg dialog;

    public OneKeyLoginCallback(OneKeyLoginDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(JSONObject result) {
        if (!this.isDone) {
            try {
                // optInt defaults to -1, so a reply without errno also takes the verification
                // path.
                if (result.optInt("errno", -1) != 0) {
                    OneKeyLoginDlg.verifyPhoneSilently(this.dialog);
                } else if (OneKeyLoginDlg.getLoginInputDialog(this.dialog) != null) {
                    OneKeyLoginDlg.getLoginInputDialog(this.dialog).setIsLocalPhone(true);
                    OneKeyLoginDlg.getLoginInputDialog(this.dialog).setIsManualLogin(true);
                    OneKeyLoginDlg.getLoginInputDialog(this.dialog).setLoginMethodType(5);
                    OneKeyLoginDlg.getLoginInputDialog(this.dialog).createLoginCallback().onResult(result);
                }
            } catch (Exception e) {
                AppLog.error("OneKeyLoginDlg", "onLoginResult exception!", e);
            }
        }
    }
}
