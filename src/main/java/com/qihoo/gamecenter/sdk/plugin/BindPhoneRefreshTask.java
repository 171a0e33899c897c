/*
 * Refreshes the bind-phone tip when run, then invalidates the tip view so it redraws.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.accountsetting.view.BindPhoneContentView;

public final class BindPhoneRefreshTask implements Runnable {

	final BindPhoneContentView view;
	
	public BindPhoneRefreshTask(BindPhoneContentView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		BindPhoneContentView.refreshTip(view);
		// Invalidation comes after refreshTip, so the redraw shows the refreshed tip.
		BindPhoneContentView.getTipView(view).invalidate();
	}
}
