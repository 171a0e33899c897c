/*
 * Submits registration from the keyboard, calling submitRegister on the RegWaitSmsCodeDialog
 * unless its code input is empty.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.login.view.RegWaitSmsCodeDialog;

public final class RegWaitSmsCodeDialogEditorActionListener implements TextView.OnEditorActionListener {
    final RegWaitSmsCodeDialog dialog;

    public RegWaitSmsCodeDialogEditorActionListener(RegWaitSmsCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 6 is IME_ACTION_DONE and 0 is IME_NULL, also sent for Enter; other actions pass through.
        if (actionId == 6 || actionId == 0) {
            Editable et = RegWaitSmsCodeDialog.getCodeInput(this.dialog).getText();
            if (!TextUtils.isEmpty(et.toString())) {
                RegWaitSmsCodeDialog.submitRegister(this.dialog);
            }
        }
        // false leaves the event unconsumed so the TextView's default action still runs.
        return false;
    }
}
