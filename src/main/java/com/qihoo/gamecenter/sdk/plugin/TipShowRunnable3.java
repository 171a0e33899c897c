/*
 * Makes the given TextView visible when run; 0 is View.VISIBLE.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.login.view.PhoneRegistedDialog;

public final class TipShowRunnable3 implements Runnable {
    final PhoneRegistedDialog dialog;
    final TextView view;

    public TipShowRunnable3(PhoneRegistedDialog dialog, TextView textView) {
        this.dialog = dialog;
        this.view = textView;
    }

    @Override
    public final void run() {
        this.view.setVisibility(0);
    }
}
