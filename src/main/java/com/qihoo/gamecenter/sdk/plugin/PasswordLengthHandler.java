/*
 * Handler that checks the password length carried by message 101 and shows one of the dialog's two
 * password tips when it falls outside 6 to 20 characters.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Handler;
import android.os.Message;

import com.qihoo.gamecenter.sdk.plugin.login.view.SetPasswordDialog;

public final class PasswordLengthHandler extends Handler{
    private SetPasswordDialog dialog;
    public PasswordLengthHandler(SetPasswordDialog setPasswordDialog) {
        dialog = setPasswordDialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        // 101 carries the current password text for the length check
        if(msg.what == 101) {
            // String.valueOf turns a null obj into the text "null", which has length 4 and so gets
            // the too-short tip.
            String content = String.valueOf(msg.obj);
            int length = content.length();
            // For example, 21 characters shows tip 0 and 5 shows tip 1; 6 to 20 shows nothing and
            // leaves an already visible tip as it is.
            if(length > 20) {
                SetPasswordDialog.showTipFor(dialog, SetPasswordDialog.getPasswordTips()[0]);
            } else if(length < 6) {
                SetPasswordDialog.showTipFor(dialog, SetPasswordDialog.getPasswordTips()[1]);
            }
        }
    }
}
