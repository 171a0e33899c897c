/*
 * Runnable that positions and reveals a tip on a RegisterSMS screen. It gives the layout 30 dp
 * side padding and a top padding of offset minus the tip's height, then makes the tip visible.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterSMS;

public final class SmsPaddingRunnable implements Runnable {
	
	final RegisterSMS sms;
	final FrameLayout layout;
	final int offset;
	final TextView tip;
	
	public SmsPaddingRunnable(RegisterSMS sms, FrameLayout layout, int offset, TextView tip) {
		this.sms = sms;
		this.layout = layout;
		this.offset = offset;
		this.tip = tip;
	}
	
	@Override
	public final void run() {
		// If the tip has not been laid out, getHeight is 0 and the top padding equals offset.
		layout.setPadding(ViewUtils.dipToPx(RegisterSMS.getActivity(sms), 30.0F), offset - tip.getHeight(), ViewUtils.dipToPx(RegisterSMS.getActivity(sms), 30.0F), 0);
		tip.setVisibility(0);
	}
}
