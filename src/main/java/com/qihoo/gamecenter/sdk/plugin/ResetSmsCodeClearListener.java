/*
 * On click, empties the page's password input and dismisses its tip, whichever view was clicked.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.ResetPwdWithSmsCode;

/**
 * 清除密码控件
 */
public final class ResetSmsCodeClearListener implements View.OnClickListener {
	final ResetPwdWithSmsCode page;
	
	public ResetSmsCodeClearListener(ResetPwdWithSmsCode page) {
		this.page = page;
	}
	
	@Override
    public final void onClick(View v) {
		// Emptying the text also notifies any watchers attached to that input.
		ResetPwdWithSmsCode.getPwdInput(page).setText("");
		ResetPwdWithSmsCode.dismissTip(page);
	}
}
