/*
 * Pay listener for the container. onStart shows a loading dialog on the container's activity, and
 * onResult dismisses it, handing a PayResultTask that carries status, title and message.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.pay.component.APayContainer;

public final class PayContainerCallback extends PayListener {
	final APayContainer container;

	public PayContainerCallback(APayContainer payContainer) {
		container = payContainer;
	}

	@Override
	public final void onStart() {
		LoadingDialogManager.INSTANCE.show(container.activity, "正在支付...");
	}

	@Override
	public final void onResult(PayStatus payStatus, String title, String message) {
		LoadingDialogManager.INSTANCE.dismiss(new PayResultTask(this, payStatus, title, message));
	}
}
