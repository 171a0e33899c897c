/*
 * Click listener that calls APayContainer.clearSmsVerifyBox on its container. The clicked view is
 * not used.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.component.APayContainer;

public final class PayContainerReturnClickListener implements View.OnClickListener {
	final APayContainer container;

	public PayContainerReturnClickListener(APayContainer payContainer) {
		container = payContainer;
	}

	@Override
	public final void onClick(View view) {
		APayContainer.clearSmsVerifyBox(container);
	}
}
