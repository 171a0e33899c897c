/*
 * On click, empties the page's SMS-code input and hides its tip, whichever view was clicked.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.ResetPwdWithoutSmsCode;

public final class ResetNoSmsCodeClearListener implements View.OnClickListener {
	final ResetPwdWithoutSmsCode page;
	
	public ResetNoSmsCodeClearListener(ResetPwdWithoutSmsCode page) {
		this.page = page;
	}
	
	@Override
    public final void onClick(View v) {
		// Emptying the text also notifies any watchers attached to that input.
		ResetPwdWithoutSmsCode.getSmsCodeInput(page).setText("");
		ResetPwdWithoutSmsCode.hideTipOf(page);
	}
}
