/*
 * Click handler that hides the card money view of a PortraitContentView. Setting it to GONE also
 * removes it from layout, so it takes no space.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.verticalview.PortraitContentView;

public final class PortraitHideTipClickListener implements View.OnClickListener {
	final PortraitContentView contentView;
	
	public PortraitHideTipClickListener(PortraitContentView contentView) {
		this.contentView = contentView;
	}
	@Override
	public final void onClick(View v) {
		PortraitContentView.getCardMoneyView(contentView).setVisibility(View.GONE);
    }
}
