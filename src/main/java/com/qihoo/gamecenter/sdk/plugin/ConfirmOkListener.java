/*
 * Sends the OK broadcast through the given ConfirmView when a view is clicked, then finishes that
 * view's activity, so both always happen together.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.settings.ConfirmView;

public final class ConfirmOkListener implements View.OnClickListener {
	final ConfirmView confirmView;
	public ConfirmOkListener(ConfirmView paramConfirmView) {
		confirmView = paramConfirmView;
	}

	@Override
	public final void onClick(View paramView) {
		confirmView.sendOkBroadcast();
		ConfirmView.getActivity(confirmView).finish();
	}
}
