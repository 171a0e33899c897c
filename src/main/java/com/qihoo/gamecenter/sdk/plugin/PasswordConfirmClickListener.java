/*
 * Click handler that calls submitPassword only when the clicked view is the same object as the
 * dialog's confirm button; clicks from any other view are ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.SetPasswordDialog;

public final class PasswordConfirmClickListener implements View.OnClickListener{
    final SetPasswordDialog dialog;
    public PasswordConfirmClickListener(SetPasswordDialog setpasswordDialog) {
        dialog = setpasswordDialog;
    }

    @Override
    public final void onClick(View v) {
        if( SetPasswordDialog.getConfirmButton(dialog) == v) {
            SetPasswordDialog.submitPassword(dialog);
        }
    }

}
