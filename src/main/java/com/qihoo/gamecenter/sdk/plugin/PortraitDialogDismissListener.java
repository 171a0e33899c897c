/*
 * View-action listener that shows the content view's PeiFu page for action 65281 and ignores every
 * other action id.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.verticalview.PortraitContentView;

public final class PortraitDialogDismissListener implements ViewActionListener {
	final PortraitContentView contentView;
	
	public PortraitDialogDismissListener(PortraitContentView view) {
		this.contentView = view;
	}
	@Override
	public final void onViewAction(int actionId, View view) {
		if (actionId == 65281) {
			contentView.showPeiFuPage();
		}
	}
}
