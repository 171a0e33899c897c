/*
 * Dispatches clicks in the SMS code dialog by comparing the clicked view with its action, refresh
 * and back controls. The action button verifies the entered code. Refresh clears the stored
 * refuse-bind preference and, when the network is available, requests a new code for the same
 * number, with VerifySMSCodeResendCallback handling the reply. Back clears the code, hides the
 * dialog and asks the controller to switch views.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialog;

public final class DialogClickListener
implements View.OnClickListener {
    final VerifySMSCodeDialog dialog;

    public DialogClickListener(VerifySMSCodeDialog verifySMSCodeDialog) {
        this.dialog = verifySMSCodeDialog;
    }

    public final void onClick(View view) {
        if (VerifySMSCodeDialog.getActionButton(this.dialog) == view) {
            VerifySMSCodeDialog.verifySmsCode(this.dialog);
            return;
        }
        if (VerifySMSCodeDialog.getRefreshButton(this.dialog) == view) {
            // The flag is cleared before the network check, so it is reset even when no request is
            // sent.
            PrefsStore.setSharedBoolean(VerifySMSCodeDialog.getActivity(this.dialog), "gamecenter_sdk_plugin_key_refuse_bind", false);
            if (ViewUtils.checkNetwork(VerifySMSCodeDialog.getActivity(this.dialog), ResourceLookup.getString(PluginString.network_not_connected), VerifySMSCodeDialog.getSkinKey(this.dialog))) {
                // The second argument is true only when the number being verified equals the
                // dialog's local phone number.
                new PhoneBindRequest(VerifySMSCodeDialog.getHostContext(this.dialog), VerifySMSCodeDialog.getSkinKey(this.dialog))
                        .startFetching(VerifySMSCodeDialog.getPhoneNumber(this.dialog),
                                VerifySMSCodeDialog.getPhoneNumber(this.dialog).equals(VerifySMSCodeDialog.getLocalPhoneNumber(this.dialog)),
                                false, new VerifySMSCodeResendCallback(this));
            }
        } else if (VerifySMSCodeDialog.getBackButton(this.dialog) == view) {
            VerifySMSCodeDialog.hideTip(this.dialog);
            VerifySMSCodeDialog.setSmsCode(this.dialog, "");
            // The input is filled from the code that was just cleared, so the field ends up empty.
            VerifySMSCodeDialog.getCodeInput(this.dialog).setText(VerifySMSCodeDialog.getSmsCode(this.dialog));
            this.dialog.hide();
            VerifySMSCodeDialog.getController(this.dialog).changeTo(2, -1, null);
        }
    }
}
