/*
 * One click listener shared by three controls of the reset-without-code page, which it tells apart
 * by comparing the clicked view by identity. The start button submits the reset. The refetch
 * button requests a new code for the page's phone number. The clear image reports result 2 with a
 * null map when a callback is set. Clicks on other views do nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.ResetPwdWithoutSmsCode;

public final class ResetNoSmsClickListener implements View.OnClickListener {
	final ResetPwdWithoutSmsCode page;

	public ResetNoSmsClickListener(ResetPwdWithoutSmsCode page) {
		this.page = page;
	}

	@Override
    public final void onClick(View v) {
		if (ResetPwdWithoutSmsCode.getStartGameButton(page) == v) {
			ResetPwdWithoutSmsCode.submitReset(page);
		} else if (ResetPwdWithoutSmsCode.getRefetchButton(page) == v) {
			PhoneBindRequest request = new PhoneBindRequest(ResetPwdWithoutSmsCode.getHostContext(page), ResetPwdWithoutSmsCode.getPluginPath(page));
			String phone = ResetPwdWithoutSmsCode.getPhoneNumber(page);
			request.startFetching(phone, false, true, new ResetNoSmsCallback(this));
		} else if (ResetPwdWithoutSmsCode.getClearImage(page) == v) {
            if (ResetPwdWithoutSmsCode.getCallback(page) != null) {
                ResetPwdWithoutSmsCode.getCallback(page).onResult(2, null);
            }
		}
	}
}
