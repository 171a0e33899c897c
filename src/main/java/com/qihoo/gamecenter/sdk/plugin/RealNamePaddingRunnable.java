/*
 * Runnable that positions and reveals a tip on a RealNameRegisterView. It gives the layout 30 dp
 * side padding and a top padding of offset minus the tip's height, then makes the tip visible.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.register.realname.RealNameRegisterView;

public final class RealNamePaddingRunnable implements Runnable {
	
	final RealNameRegisterView view;
	final FrameLayout layout;
	final int offset;
	final TextView tip;

	public RealNamePaddingRunnable(RealNameRegisterView view, FrameLayout layout, int offset, TextView tip) {
		this.view = view;
		this.layout = layout;
		this.offset = offset;
		this.tip = tip;
	}

	@Override
	public final void run() {
		// With offset 200 px and a 40 px tip, the top padding is 160 px. If the tip has not been
		// laid out yet, getHeight is 0 and the padding equals offset.
		layout.setPadding(ViewUtils.dipToPx(RealNameRegisterView.getActivity(view), 30.0F), offset - tip.getHeight(), ViewUtils.dipToPx(RealNameRegisterView.getActivity(view), 30.0F), 0);
		tip.setVisibility(0);
	}
}
