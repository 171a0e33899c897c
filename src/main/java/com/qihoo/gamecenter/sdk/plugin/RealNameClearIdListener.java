/*
 * Click listener that empties the ID number field of its RealNameRegisterView, whichever view was
 * actually clicked.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.register.realname.RealNameRegisterView;

public final class RealNameClearIdListener implements View.OnClickListener {
	
	final RealNameRegisterView view;

	public RealNameClearIdListener(RealNameRegisterView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		RealNameRegisterView.getIdNumberEdit(view).setText("");
	}
}
