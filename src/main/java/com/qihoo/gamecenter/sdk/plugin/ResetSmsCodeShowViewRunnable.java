/*
 * Deferred action that makes the given text view visible when the queue it was posted to runs it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.login.view.ResetPwdWithSmsCode;

public final class ResetSmsCodeShowViewRunnable implements Runnable {
	final ResetPwdWithSmsCode page;
	final TextView view;

	public ResetSmsCodeShowViewRunnable(ResetPwdWithSmsCode page, TextView view) {
		this.page = page;
		this.view = view;
	}

	@Override
    public final void run() {
		view.setVisibility(View.VISIBLE);
	}

}
