/*
 * When the watched view gains focus, sets the activity window's soft-input mode to 4 and requests
 * the keyboard for the page's new-password input. Losing focus does nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.qihoo.gamecenter.sdk.plugin.login.view.ResetPwdWithoutSmsCode;

/**
 * 获取焦点监听器，当获取焦点时，调出键盘
 */
public final class ResetNoSmsPwdFocusListener implements View.OnFocusChangeListener {
	final ResetPwdWithoutSmsCode page;
	final Context context;

	public ResetNoSmsPwdFocusListener(ResetPwdWithoutSmsCode page, Context context) {
		this.page = page;
		this.context = context;
	}

	@Override
    public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			ResetPwdWithoutSmsCode.getActivity(page).getWindow()
					.setSoftInputMode(4);
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService("input_method");
			// A null input method manager skips the request instead of failing.
			if (imm != null) {
				imm.showSoftInput(ResetPwdWithoutSmsCode.getNewPwdInput(page), 1);
			}
		}
	}
}
