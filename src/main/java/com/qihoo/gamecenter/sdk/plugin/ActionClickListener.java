/*
 * Routes clicks in the phone-number dialog. The action button either submits the entered number or
 * starts the phone check, depending on whether the dialog reports its action text as set, and the
 * bind-other layout resets the dialog for a new number.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialogPayAdd;

public final class ActionClickListener
implements View.OnClickListener {
    final VerifyPhoneNumberDialogPayAdd dialog;

    public ActionClickListener(VerifyPhoneNumberDialogPayAdd verifyPhoneNumberDialogPayAdd) {
        this.dialog = verifyPhoneNumberDialogPayAdd;
    }

    public final void onClick(View view) {
        if (this.dialog.actionButton == view) {
            if (VerifyPhoneNumberDialogPayAdd.isActionTextSet(this.dialog)) {
                this.dialog.submitPhoneNumber();
                return;
            }
            this.dialog.startPhoneCheck();
            return;
        }
        // A click on any other view is ignored.
        if (this.dialog.bindOtherLayout == view) {
            this.dialog.resetToBindNewNumber();
        }
    }
}
