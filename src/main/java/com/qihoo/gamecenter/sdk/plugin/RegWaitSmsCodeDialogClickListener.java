/*
 * Routes clicks in a RegWaitSmsCodeDialog. The register button submits. The resend button asks
 * PhoneBindRequest for a new SMS code for the dialog's phone number, with the reply handled by
 * SendSmsCodeCallback2. The image view reports code 2 with no params, only when the dialog has a
 * callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.RegWaitSmsCodeDialog;

public final class RegWaitSmsCodeDialogClickListener implements View.OnClickListener {
    /**
     * Package-visible because SendSmsCodeCallback2 reaches the dialog through this field.
     */
    final RegWaitSmsCodeDialog dialog;

    public RegWaitSmsCodeDialogClickListener(RegWaitSmsCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (RegWaitSmsCodeDialog.getRegisterButton(this.dialog) == v) {
            RegWaitSmsCodeDialog.submitRegister(this.dialog);
        } else if (RegWaitSmsCodeDialog.getResendButton(this.dialog) == v) {
            new PhoneBindRequest(RegWaitSmsCodeDialog.getDialogContext(this.dialog), RegWaitSmsCodeDialog.getSkin(this.dialog)).startFetching(RegWaitSmsCodeDialog.getPhoneNumber(this.dialog), false, false, new SendSmsCodeCallback2(this));
        } else if (RegWaitSmsCodeDialog.getImageView(this.dialog) == v && RegWaitSmsCodeDialog.getCallback(this.dialog) != null) {
            RegWaitSmsCodeDialog.getCallback(this.dialog).onResult(2, null);
        }
    }
}
