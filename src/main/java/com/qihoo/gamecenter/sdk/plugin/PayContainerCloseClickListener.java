/*
 * Click listener that calls APayContainer.callLaunchPay on its container, whatever view was
 * clicked.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.component.APayContainer;

public final class PayContainerCloseClickListener implements View.OnClickListener {
	final APayContainer container;

	public PayContainerCloseClickListener(APayContainer payContainer) {
		container = payContainer;
	}

	@Override
	public final void onClick(View view) {
		APayContainer.callLaunchPay(container);
	}
}
