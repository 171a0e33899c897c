/*
 * Takes the account name errorText out of the login drop-down and adjusts the form around the
 * shorter list.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class ErrorToastRunnable implements Runnable {
    final LoginInputDialog dialog;
    final String errorText;

    public ErrorToastRunnable(LoginInputDialog dialog, String errorText) {
        this.dialog = dialog;
        this.errorText = errorText;
    }

    @Override
    public final void run() {
        // The error tip is cleared only when the account field still shows that exact name.
        if (this.errorText.equals(LoginInputDialog.getAccountEdit(this.dialog).getText().toString())) {
            LoginInputDialog.clearErrorTip(this.dialog);
        }
        // While the account manager reports no merge, the account field gets 10dp left and 33dp
        // right padding. The register button reuses the clear button's layout params with a 4dp
        // right margin.
        if (!LoginInputDialog.getAccountManager(this.dialog).hasMerged()) {
            LoginInputDialog.getAccountEdit(this.dialog).setPadding(SdkSession.dip2px(LoginInputDialog.getActivity(this.dialog), 10.0f), 0, SdkSession.dip2px(LoginInputDialog.getActivity(this.dialog), 33.0f), 0);
            LoginInputDialog.getClearButtonLayoutParams(this.dialog).rightMargin = SdkSession.dip2px(LoginInputDialog.getActivity(this.dialog), 4.0f);
            LoginInputDialog.getRegisterButton(this.dialog).setLayoutParams(LoginInputDialog.getClearButtonLayoutParams(this.dialog));
        }
        LoginInputDialog.getDropDownAdapter(this.dialog).removeUserName(this.errorText);
        // Height is recomputed from the adapter count after the removal, so it matches the reduced
        // list.
        LoginInputDialog.updateDropDownHeight(this.dialog, LoginInputDialog.getActivity(this.dialog), LoginInputDialog.getDropDownAdapter(this.dialog).getCount());
        LoginInputDialog.toggleDropDown(this.dialog, false);
    }
}
