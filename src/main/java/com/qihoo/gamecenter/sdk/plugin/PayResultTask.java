/*
 * Dismiss callback holding one pay result. When onDismissed runs, it passes status and message to
 * the container's onPayResult; title is not forwarded.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class PayResultTask implements DismissCallback {
	final PayStatus status;
	final PayContainerCallback owner;
	final String title;
	final String message;

	PayResultTask(PayContainerCallback callback, PayStatus paystatus, String payTitle, String payMessage) {
		owner = callback;
		status = paystatus;
		title = payTitle;
		message = payMessage;
	}

	@Override
	public final void onDismissed() {
		owner.container.onPayResult(status, message);
	}
}
