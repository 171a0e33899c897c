/*
 * Submits the reset when the editor action id is 6 or 0 and the new-password input is not empty.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.login.view.ResetPwdWithoutSmsCode;

public final class ResetNoSmsEditorActionListener implements TextView.OnEditorActionListener {
	final ResetPwdWithoutSmsCode page;

	public ResetNoSmsEditorActionListener(ResetPwdWithoutSmsCode page) {
		this.page = page;
	}

	@Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == 6 || actionId == 0) {
			String text = ResetPwdWithoutSmsCode.getNewPwdInput(page).getText().toString();
            if (!TextUtils.isEmpty(text)) {
                ResetPwdWithoutSmsCode.submitReset(page);
            }
		}
		// Returning false leaves the action unconsumed, so the default editor handling still runs
		// after any submit.
		return false;
	}
}
