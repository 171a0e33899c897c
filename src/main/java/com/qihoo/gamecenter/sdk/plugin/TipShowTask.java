/*
 * Shows the SMS code dialog's tip TextView when run, so posting it makes the tip appear at a later
 * point.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialog;

public final class TipShowTask
implements Runnable {
    final VerifySMSCodeDialog dialog;
    final TextView view;

    public TipShowTask(VerifySMSCodeDialog verifySMSCodeDialog, TextView textView) {
        this.dialog = verifySMSCodeDialog;
        this.view = textView;
    }

    public final void run() {
        this.view.setVisibility(0);
    }
}
