/*
 * Runs the scroll that PayScrollListener posts for code 65282, calling
 * PayCreditCardInputor.scrollToBottom on that listener's scroll view.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.pay.component.APayContainer;
import com.garvotor.outsdk.pay.component.PayCreditCardInputor;

final class ScrollToFieldRunnable implements Runnable {
	final PayScrollListener listener;

	ScrollToFieldRunnable(PayScrollListener scrollListener) {
		listener = scrollListener;
	}

	@Override
	public final void run() {
		APayContainer.getCardInputor(listener.container);
		PayCreditCardInputor.scrollToBottom(listener.scrollView);
	}
}
