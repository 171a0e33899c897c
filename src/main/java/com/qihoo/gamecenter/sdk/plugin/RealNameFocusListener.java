/*
 * When a watched field gains focus, asks for the soft keyboard on the RealNameRegisterView's
 * activity, always for the name field; losing focus does nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.qihoo.gamecenter.sdk.plugin.register.realname.RealNameRegisterView;

public final class RealNameFocusListener implements View.OnFocusChangeListener {
	
	final RealNameRegisterView view;

	public RealNameFocusListener(RealNameRegisterView view) {
		this.view = view;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Mode 4 is SOFT_INPUT_STATE_VISIBLE.
			RealNameRegisterView.getActivity(view).getWindow().setSoftInputMode(4);
			InputMethodManager imManager = (InputMethodManager) RealNameRegisterView.getActivity(view).getSystemService("input_method");
			// getSystemService can return null, and then only the window mode is set.
			if (imManager != null)
				imManager.showSoftInput(RealNameRegisterView.getNameEdit(view), 1);
		}
	}
}
