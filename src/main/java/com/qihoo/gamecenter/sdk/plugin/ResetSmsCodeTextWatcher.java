/*
 * Watches the password input of the reset-with-code page. Non-empty text dismisses the tip and is
 * passed through AccountUrls.truncateAtNonAscii. The icon shows only while the text is non-empty.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.qihoo.gamecenter.sdk.plugin.login.view.ResetPwdWithSmsCode;

public final class ResetSmsCodeTextWatcher implements TextWatcher {
	final ResetPwdWithSmsCode page;
	final ImageView icon;

	public ResetSmsCodeTextWatcher(ResetPwdWithSmsCode page, ImageView icon) {
		this.page = page;
		this.icon = icon;
	}

	@Override
    public final void afterTextChanged(Editable arg0) {
		if (!TextUtils.isEmpty(arg0)) {
			ResetPwdWithSmsCode.dismissTip(page);
			Editable editable = AccountUrls.truncateAtNonAscii(arg0);
			if (editable != null) {
				// A non-null result replaces the text and puts the cursor at its end. The setText
				// reruns this watcher, so rewriting repeats until the helper returns null or the
				// text is empty.
				ResetPwdWithSmsCode.getPwdInput(page).setText(editable);
				ResetPwdWithSmsCode.getPwdInput(page)
						.setSelection(editable.length());
			}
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
