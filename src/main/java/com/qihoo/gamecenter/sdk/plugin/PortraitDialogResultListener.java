/*
 * View-action listener that, for action 65281, refreshes the pay view's bubble view before showing
 * the PeiFu page. Every other action id is ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.verticalview.PortraitContentView;

public final class PortraitDialogResultListener implements ViewActionListener {
	final PortraitContentView contentView;
	
	public PortraitDialogResultListener(PortraitContentView view) {
		this.contentView = view;
	}
	@Override
	public final void onViewAction(int actionId, View view) {
		if (actionId == 65281) {
			PortraitContentView.getPayTplView(contentView).refreshBubbleView();
			contentView.showPeiFuPage();
		}
	}
}
