/*
 * Deferred action for the wait-for-code dialog that makes the given text view visible when run.
 * Posting it delays the change until its queue reaches it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.login.view.RegWaitSmsCodeDialog;

public final class ShowViewRunnable3 implements Runnable {
    final RegWaitSmsCodeDialog dialog;
    final TextView view;

    public ShowViewRunnable3(RegWaitSmsCodeDialog dialog, TextView view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public final void run() {
        view.setVisibility(View.VISIBLE);
    }
}
