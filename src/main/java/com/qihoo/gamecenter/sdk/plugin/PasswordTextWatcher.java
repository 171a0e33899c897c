/*
 * Keeps the password field's helper views in step with its text. Each change cancels any queued
 * length check and, for non-empty text, posts a new 101 message with the text to the dialog's tip
 * handler, shows the clear button and sets the confirm button to the reg_setpwd_start_game label.
 * Empty text hides the clear button and sets the reg_start_game label instead. After the change,
 * empty or valid-length text cancels queued checks and hides the tip, and the text is swapped for
 * truncateAtNonAscii's result when that is not null.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.qihoo.gamecenter.sdk.plugin.login.view.SetPasswordDialog;

public final class PasswordTextWatcher implements TextWatcher {

    final SetPasswordDialog dialog;
    final ImageView clearButton;

    public PasswordTextWatcher(SetPasswordDialog passwordDialog, ImageView button) {
        dialog = passwordDialog;
        clearButton = button;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // && binds tighter than ||, so this reads: empty, or a length from 6 to 20 inclusive.
        if(TextUtils.isEmpty(s) || s.length() <= 20 && s.length() >= 6) {
            SetPasswordDialog.getTipHandler(dialog).removeMessages(101);
            SetPasswordDialog.hidePasswordTip(dialog);
        }
        if(!TextUtils.isEmpty(s)) {
            Editable newPassword = AccountUrls.truncateAtNonAscii(s);
            if(newPassword != null) {
                // setText runs this watcher's callbacks again with the new text, and the cursor is
                // then moved to the end of it.
                SetPasswordDialog.getPasswordInput(dialog).setText(newPassword);
                SetPasswordDialog.getPasswordInput(dialog).setSelection(newPassword.length());
            }
        }
    }

    @Override
    public final void beforeTextChanged
            (CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Removing first means only the latest text reaches the length check when several edits
        // arrive before the handler runs.
        SetPasswordDialog.getTipHandler(dialog).removeMessages(101);
        if(!TextUtils.isEmpty(s)) {
            Message msg = SetPasswordDialog.getTipHandler(dialog).obtainMessage(101, s);
            SetPasswordDialog.getTipHandler(dialog).sendMessage(msg);
            clearButton.setVisibility(View.VISIBLE);
            SetPasswordDialog.getConfirmButton(dialog).setText(StringResolver.getString(PluginString.reg_setpwd_start_game));
        } else {
            clearButton.setVisibility(View.GONE);
            SetPasswordDialog.getConfirmButton(dialog).setText(StringResolver.getString(PluginString.reg_start_game));
        }


    }

}
