/*
 * Click listener that empties the name field of its RealNameRegisterView, whichever view was
 * actually clicked.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.register.realname.RealNameRegisterView;

public final class RealNameClearNameListener implements View.OnClickListener {
	
	final RealNameRegisterView view;

	public RealNameClearNameListener(RealNameRegisterView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		RealNameRegisterView.getNameEdit(view).setText("");
	}
}
