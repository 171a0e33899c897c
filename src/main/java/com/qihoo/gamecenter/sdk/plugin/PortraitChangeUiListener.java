/*
 * Result handler that switches a PortraitContentView to the pay page for the chosen pay type after
 * hiding the soft keyboard.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.pay.verticalview.PortraitContentView;

public final class PortraitChangeUiListener implements ResultHandler {
	final PortraitContentView contentView;
	
	public PortraitChangeUiListener(PortraitContentView contentView) {
		this.contentView = contentView;
	}
	@Override
	public final void handleResult(GarvoTorType payType) {
		// Hide soft keyboard
		Utils.inputMethodHideNotAlways(PortraitContentView.getActivity(contentView));
		// The content view's own intent is passed along with the pay type.
		contentView.showPay(payType, PortraitContentView.getIntent(contentView));
	}
	
}
