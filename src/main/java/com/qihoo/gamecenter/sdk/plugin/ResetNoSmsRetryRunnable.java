/*
 * Posted task that advances the reset-without-code page's countdown by one call to
 * ResetPwdWithoutSmsCode.tickCountdownOf each time it runs.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.ResetPwdWithoutSmsCode;

public final class ResetNoSmsRetryRunnable implements Runnable {
	final ResetPwdWithoutSmsCode page;

	public ResetNoSmsRetryRunnable(ResetPwdWithoutSmsCode page) {
		this.page = page;
	}

	@Override
    public final void run() {
		ResetPwdWithoutSmsCode.tickCountdownOf(page);
	}
}
