/*
 * Handles the footer retry button. It shows the footer spinner at once and starts the reload 500
 * ms later through RetryRunnable2.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

final class RetryClickListener2 implements View.OnClickListener {
	final TopFriendListControl control;

	RetryClickListener2(TopFriendListControl topFriendListControl) {
		super();
		this.control = topFriendListControl;
	}

	@Override
	public final void onClick(View v) {
		control.showFooter(true, true);
		v.postDelayed(new RetryRunnable2(this), 500);
	}
}
