/*
 * Shows or hides the container's card inputor in response to action codes. Code 65284 makes it
 * visible and requests focus, 65283 sets it GONE and clears focus, and any other code is ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.component.APayContainer;

public final class ContainerVisibilityListener implements ViewActionListener {
	final APayContainer container;

	public ContainerVisibilityListener(APayContainer payContainer) {
		container = payContainer;
	}

	@Override
	public final void onViewAction(int resultCode, View view) {
		switch (resultCode) {
		case 65284:
			APayContainer.getCardInputor(container).setVisibility(View.VISIBLE);
			APayContainer.getCardInputor(container).requestFocus();
			break;

		case 65283:
			APayContainer.getCardInputor(container).setVisibility(View.GONE);
			APayContainer.getCardInputor(container).clearFocus();
			break;

		default:
			break;
		}
	}
}
