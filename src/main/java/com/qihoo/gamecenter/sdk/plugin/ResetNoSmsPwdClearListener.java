/*
 * On click, empties the new-password input of the reset-without-code page and hides the page's
 * tip, regardless of which view was clicked.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.ResetPwdWithoutSmsCode;

/**
 * 清除密码控件监听器
 */
public final class ResetNoSmsPwdClearListener implements View.OnClickListener {
	final ResetPwdWithoutSmsCode page;

	public ResetNoSmsPwdClearListener(ResetPwdWithoutSmsCode page) {
		this.page = page;
	}

	@Override
    public final void onClick(View v) {
		ResetPwdWithoutSmsCode.getNewPwdInput(page).setText("");
		ResetPwdWithoutSmsCode.hideTipOf(page);
	}
}
