/*
 * Action listener for the pay form. Code 65282 posts a ScrollToFieldRunnable so the scroll runs on
 * a later pass of the UI queue, 65291 acts as a click on the container's pay button, and other
 * codes are ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.widget.ScrollView;

import com.garvotor.outsdk.pay.component.APayContainer;

public final class PayScrollListener implements ViewActionListener {
	final ScrollView scrollView;
	final APayContainer container;

	public PayScrollListener(APayContainer container, ScrollView scrollView) {
		this.container = container;
		this.scrollView = scrollView;
	}

	@Override
	public final void onViewAction(int resultCode, View view) {
		switch (resultCode) {
		case 65282:
			scrollView.post(new ScrollToFieldRunnable(this));
			break;

		case 65291:
			container.onClick(container.payButton);
			break;

		default:
			break;
		}
	}
}
