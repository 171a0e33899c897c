/*
 * Submits the new password only when the click comes from the page's start button, compared by
 * identity. Clicks from any other view do nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.ResetPwdWithSmsCode;

public final class ResetSmsCodeClickListener implements View.OnClickListener {
	final ResetPwdWithSmsCode page;

	public ResetSmsCodeClickListener(ResetPwdWithSmsCode page) {
		this.page = page;
	}

	@Override
    public final void onClick(View v) {
		if (ResetPwdWithSmsCode.getStartButton(page) == v) {
			ResetPwdWithSmsCode.submitNewPassword(page);
		}
	}
}
