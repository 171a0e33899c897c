/*
 * Menu selection listener. The service action opens customer service; any other action goes to
 * PayHelper.openCheckedMenu with the content view's activity and intent.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;

import com.garvotor.outsdk.pay.verticalview.PortraitContentView;

public final class PortraitItemSelectListener implements TextSelectListener {
	final PortraitContentView contentView;
	
	public PortraitItemSelectListener(PortraitContentView contentView) {
		this.contentView = contentView;
	}
	@Override
	public final void onTextSelected(String action) {
		// Show according page
		if ("service".equalsIgnoreCase(action)) {
			// Show customer service page
			Intent intent = PortraitContentView.getIntent(contentView);
			PayHelper.startCustomerService(PortraitContentView.getActivity(contentView), intent, "0");
		} else {
			// Every other action, including null, is passed to openCheckedMenu unchanged.
			PayHelper.openCheckedMenu(PortraitContentView.getActivity(contentView), PortraitContentView.getIntent(contentView), action);
		}
	}
}
