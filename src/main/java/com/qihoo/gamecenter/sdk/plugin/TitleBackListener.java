/*
 * Click listener for the register title bar's back control. It sends a to_back_by_titlebar event
 * with an empty argument to the title bar's operation listener, and does nothing when there is
 * none.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterTitleBar;

public final class TitleBackListener implements View.OnClickListener {
	
	final RegisterTitleBar titleBar;

	public TitleBackListener(RegisterTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public final void onClick(View v) {
		if (RegisterTitleBar.getOperationListener(titleBar) != null)
			RegisterTitleBar.getOperationListener(titleBar).onEvent("to_back_by_titlebar", "");
	}
}
