/*
 * Click handler that forwards the click to the PayTypeTipView's pay callback as view action 65281,
 * if a callback is set.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.widget.ImageButton;

import com.garvotor.outsdk.pay.verticalview.PayTypeTipView;

public final class PayTypeTipClickListener implements View.OnClickListener {
	final PayTypeTipView tipView;
	final ImageButton button;
	
	public PayTypeTipClickListener(PayTypeTipView tipView, ImageButton button) {
		this.tipView = tipView;
		this.button = button;
	}
	@Override
	public final void onClick(View v) {
		// The stored button, not the clicked view v, is passed as the action's view. Without a
		// callback the click does nothing.
		if (PayTypeTipView.getPayCallback(tipView) != null)
			PayTypeTipView.getPayCallback(tipView).onViewAction(65281, button);
	}
}
