/*
 * Sends the cancel broadcast through the given ConfirmView when a view is clicked, then finishes
 * that view's activity, so both always happen together.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.settings.ConfirmView;

public final class ConfirmCancelListener implements View.OnClickListener {
	final ConfirmView confirmView;
	public ConfirmCancelListener(ConfirmView paramConfirmView) {
		confirmView = paramConfirmView;
	}

	@Override
	public final void onClick(View paramView) {
		confirmView.sendCancelBroadcast();
		ConfirmView.getActivity(confirmView).finish();
	}
}
