/*
 * Click listener that asks the container to show its supported banks, ignoring the clicked view.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.component.APayContainer;

public final class PayContainerActionClickListener implements View.OnClickListener {
	final APayContainer container;

	public PayContainerActionClickListener(APayContainer payContainer) {
		container = payContainer;
	}

	@Override
	public final void onClick(View view) {
		container.showSupportedBanks();
	}
}
