/*
 * Calls triggerSubmit on the PhoneRegistedDialog only when the clicked view is its start button;
 * clicks on other views do nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.PhoneRegistedDialog;

public final class SubmitClickListener implements View.OnClickListener {
    final PhoneRegistedDialog dialog;

    public SubmitClickListener(PhoneRegistedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (PhoneRegistedDialog.getStartButton(this.dialog) == v) {
            PhoneRegistedDialog.triggerSubmit(this.dialog);
        }
    }
}
