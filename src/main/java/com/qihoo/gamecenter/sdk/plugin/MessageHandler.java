/*
 * Handles message 101 for a PhoneRegistedDialog by measuring the text in msg.obj. More than 20
 * chars shows the first entry of getPasswordErrors; fewer than 6 shows the second. Lengths 6 to 20
 * show nothing, and other message codes are ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Handler;
import android.os.Message;

import com.qihoo.gamecenter.sdk.plugin.login.view.PhoneRegistedDialog;

public final class MessageHandler extends Handler {
    private PhoneRegistedDialog dialog;

    public MessageHandler(PhoneRegistedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 101) {
            int inputLen = String.valueOf(msg.obj).length();
            if (inputLen > 20) {
                PhoneRegistedDialog.showTipOf(this.dialog, PhoneRegistedDialog.getPasswordErrors()[0]);
            } else if (inputLen < 6) {
                PhoneRegistedDialog.showTipOf(this.dialog, PhoneRegistedDialog.getPasswordErrors()[1]);
            }
        }
    }
}
