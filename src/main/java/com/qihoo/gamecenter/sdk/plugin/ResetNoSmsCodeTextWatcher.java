/*
 * Watches the SMS-code input of the reset-without-code page. Any non-empty text hides the current
 * tip. The given icon is visible while the text is non-empty and GONE once it is empty.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.qihoo.gamecenter.sdk.plugin.login.view.ResetPwdWithoutSmsCode;

public final class ResetNoSmsCodeTextWatcher implements TextWatcher {
	final ResetPwdWithoutSmsCode page;
	final ImageView icon;

	public ResetNoSmsCodeTextWatcher(ResetPwdWithoutSmsCode page, ImageView icon) {
		this.page = page;
		this.icon = icon;
	}

	@Override
    public final void afterTextChanged(Editable arg0) {
		// Emptying the field leaves an existing tip in place.
		if (!TextUtils.isEmpty(arg0)) {
			ResetPwdWithoutSmsCode.hideTipOf(page);
		}
	}

	@Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		if (!TextUtils.isEmpty(arg0)) {
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.GONE);
		}
	}

}
