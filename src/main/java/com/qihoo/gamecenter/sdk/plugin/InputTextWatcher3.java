/*
 * Checks the password typed into a PhoneRegistedDialog as it changes. Each change cancels any
 * pending message 101. Non-empty text gets a new 101 carrying the text, posted to the dialog's
 * handler, plus a visible hintView and the reset-password label on the start button. Empty text
 * hides hintView and restores the plain start-game label. afterTextChanged hides the tip once the
 * text is empty or 6 to 20 chars long. It also writes back whatever AccountUrls.truncateAtNonAscii
 * returns when that is non-null.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.qihoo.gamecenter.sdk.plugin.login.view.PhoneRegistedDialog;

public final class InputTextWatcher3 implements TextWatcher {
    final PhoneRegistedDialog dialog;
    final ImageView hintView;

    public InputTextWatcher3(PhoneRegistedDialog dialog, ImageView hintView) {
        this.dialog = dialog;
        this.hintView = hintView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Removing first keeps at most one message 101 queued, so only the latest text is judged.
        PhoneRegistedDialog.getHandler(this.dialog).removeMessages(101);
        if (TextUtils.isEmpty(s)) {
            // 8 is View.GONE.
            this.hintView.setVisibility(8);
            PhoneRegistedDialog.getStartButton(this.dialog).setText(StringResolver.getString(PluginString.reg_start_game));
            return;
        }
        Message msg = PhoneRegistedDialog.getHandler(this.dialog).obtainMessage(101, s);
        PhoneRegistedDialog.getHandler(this.dialog).sendMessage(msg);
        // 0 is View.VISIBLE.
        this.hintView.setVisibility(0);
        PhoneRegistedDialog.getStartButton(this.dialog).setText(StringResolver.getString(PluginString.reg_resetpwd_start_game));
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // && binds tighter, so this reads empty OR 6..20. Example: "abc" (3 chars) leaves the
        // queued message alone so a short-length tip can still appear, while "abcdef" (6) cancels
        // it and hides the tip.
        if (TextUtils.isEmpty(s) || s.length() <= 20 && s.length() >= 6) {
            PhoneRegistedDialog.getHandler(this.dialog).removeMessages(101);
            PhoneRegistedDialog.hideTipOf(this.dialog);
        }
        if (!TextUtils.isEmpty(s)) {
            Editable s2 = AccountUrls.truncateAtNonAscii(s);
            if (s2 != null) {
                // The cursor is moved to the end of the replacement text so typing continues after
                // it.
                PhoneRegistedDialog.getPasswordInput(this.dialog).setText(s2);
                PhoneRegistedDialog.getPasswordInput(this.dialog).setSelection(s2.length());
            }
        }
    }
}
