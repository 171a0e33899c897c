/*
 * Runnable that makes the given TextView visible when it runs, so the change can be posted or
 * delayed through a Handler.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

public final class ShowViewRunnable implements Runnable {
	final VerifyPhoneNumberDialog dialog;
    final TextView view;

    public ShowViewRunnable(VerifyPhoneNumberDialog d, TextView v) {
        dialog = d;
        view = v;
    }

    public final void run() {
        view.setVisibility(View.VISIBLE);
    }
}
