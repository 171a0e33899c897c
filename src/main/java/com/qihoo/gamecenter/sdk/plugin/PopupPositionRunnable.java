/*
 * Pads the tip popup's root so the bubble's left edge sits at location[0] and its bottom at
 * location[1], then shows it. Before layout getHeight is 0, and the bubble would sit one text
 * height too low.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.pay.component.APayContainer;

public final class PopupPositionRunnable implements Runnable {
	final APayContainer container;
	final int[] location;

	public PopupPositionRunnable(APayContainer payContainer, int[] locationValue) {
		container = payContainer;
		location = locationValue;
	}

	@Override
	public final void run() {
		APayContainer.getTipPopup(container).root.setPadding(location[0], location[1] - APayContainer.getTipPopup(container).textView.getHeight(), 0, 0);
		APayContainer.getTipPopup(container).root.setVisibility(0);
	}
}
