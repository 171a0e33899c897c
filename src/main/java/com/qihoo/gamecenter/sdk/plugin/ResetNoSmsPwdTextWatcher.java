/*
 * Watches the new-password input of the reset-without-code page. Non-empty text hides the tip and
 * is passed through AccountUrls.truncateAtNonAscii. The icon is visible only while the text is
 * non-empty.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.qihoo.gamecenter.sdk.plugin.login.view.ResetPwdWithoutSmsCode;

public final class ResetNoSmsPwdTextWatcher implements TextWatcher {
	final ResetPwdWithoutSmsCode page;
	final ImageView icon;

	public ResetNoSmsPwdTextWatcher(ResetPwdWithoutSmsCode page, ImageView icon) {
		this.page = page;
		this.icon = icon;
	}

	@Override
    public final void afterTextChanged(Editable arg0) {
		if (!TextUtils.isEmpty(arg0)) {
			ResetPwdWithoutSmsCode.hideTipOf(page);
			// A non-null result is written into the input and the cursor is moved to its end. That
			// setText fires this watcher again, so rewriting repeats until the helper returns null
			// or the text is empty.
			Editable editable = AccountUrls.truncateAtNonAscii(arg0);
			if (editable != null) {
				ResetPwdWithoutSmsCode.getNewPwdInput(page).setText(editable);
				ResetPwdWithoutSmsCode.getNewPwdInput(page).setSelection(editable.length());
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
