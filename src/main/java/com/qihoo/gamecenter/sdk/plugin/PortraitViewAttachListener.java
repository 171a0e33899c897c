/*
 * View callback that shows the content view's popup menu at the view it receives.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.verticalview.PortraitContentView;

public final class PortraitViewAttachListener implements ViewCallback {
	final PortraitContentView contentView;
	
	public PortraitViewAttachListener(PortraitContentView contentView) {
		this.contentView = contentView;
	}
	@Override
	public final void onViewCallback(View view) {
		PortraitContentView.getPopupMenuView(contentView).showAt(view);
	}
}
