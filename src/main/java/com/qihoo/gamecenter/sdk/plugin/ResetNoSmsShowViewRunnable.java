/*
 * Deferred action that sets the given text view to VISIBLE when run. Posting it lets a caller
 * delay showing the view until the queue reaches it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.login.view.ResetPwdWithoutSmsCode;

public final class ResetNoSmsShowViewRunnable implements Runnable {
	final ResetPwdWithoutSmsCode page;
	final TextView view;

	public ResetNoSmsShowViewRunnable(ResetPwdWithoutSmsCode page, TextView view) {
		this.page = page;
		this.view = view;
	}

	@Override
    public final void run() {
		view.setVisibility(View.VISIBLE);
	}

}
