/*
 * Handles the JSON result of a login request unless the inherited isDone flag is set. It restores
 * window flags, lets the dialog process the result, reports a code to the login controller, and
 * finishes with the loading dialog's execute2.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

import org.json.JSONObject;

public final class LoginCallbackImpl extends ResultCallback4 {
    final LoginInputDialog dialog;

    public LoginCallbackImpl(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(JSONObject json) {
        if (!this.isDone) {
            if (LoginInputDialog.getActivity(this.dialog) != null) {
                LoginInputDialog.restoreWindowFlags(this.dialog);
            }
            if (LoginInputDialog.handleLoginResult(this.dialog, json)) {
                LoginInputDialog.getLoginController(this.dialog).onResult(0, null);
            } else {
                // A true return from handleSilentFailure ends processing early, skipping both the
                // controller report and execute2.
                if (LoginInputDialog.handleSilentFailure(this.dialog)) {
                    return;
                }
                if (SdkSession.isWapNetwork(LoginInputDialog.getNetworkContext(this.dialog))) {
                    SdkSession.showMessage(LoginInputDialog.getDialogContext(this.dialog), 5, ResourceLookup.getString(PluginString.apn_wap_tips), true);
                }
                // On failure, code 12 is used when no close icon is shown and a cached login
                // exists for the cached account, with the keyboard hidden first. Otherwise code 2
                // is used.
                if(!LoginInputDialog.isShowCloseIcon(this.dialog) && SdkSession.hasCachedLogin(LoginInputDialog.getCachedAccount(this.dialog))) {
                    SdkSession.hideKeyboard(LoginInputDialog.getActivity(this.dialog));
                    LoginInputDialog.getLoginController(this.dialog).onResult(12, null);

                } else {
                    LoginInputDialog.getLoginController(this.dialog).onResult(2, null);
                }
            }
        } else if(LoginInputDialog.handleSilentFailure(this.dialog)) {
            return;
        }
        LoginInputDialog.getLoadingDialog(this.dialog).execute2();
    }
}
