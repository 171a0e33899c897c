/*
 * Close callback that first offers the back action to the content view. Only when the view does
 * not handle it are the pay completed and the activity finished.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.pay.verticalview.PortraitContentView;

public final class PortraitCloseListener implements SimpleCallback {
	final PortraitContentView contentView;
	
	public PortraitCloseListener(PortraitContentView contentView) {
		this.contentView = contentView;
	}
	@Override
	public final void onCallback() {
		if (!contentView.handleBackPressed()) {
			// Back to game
			contentView.completePay();
			// completePay runs before finish, so the pay is completed while the activity is still
			// alive.
			PortraitContentView.getActivity(contentView).finish();
		}
	}
}
