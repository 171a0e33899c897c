/*
 * Runnable that sets the given text view to VISIBLE when run, without changing its text or any
 * other state.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.login.view.SetPasswordDialog;

public final class ShowTextViewRunnable implements Runnable{
    final SetPasswordDialog dialog;
    final TextView view;

    public ShowTextViewRunnable(SetPasswordDialog pwdDialog, TextView txtview) {
        dialog = pwdDialog;
        view = txtview;
    }

    @Override
    public final void run() {
        view.setVisibility(View.VISIBLE);
    }
}
