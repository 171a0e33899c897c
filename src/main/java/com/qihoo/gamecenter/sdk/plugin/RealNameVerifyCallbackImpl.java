/*
 * Connects the real-name callback to a RealNameRegisterMainLayout. onVerifyResult stores the flag
 * as the layout's check-register switch, hides the keyboard, and shows a progress message when the
 * flag is false. It then starts the layout's real-name check. isVerifying reports the layout's
 * real-name switch.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.inputmethod.InputMethodManager;

import com.qihoo.gamecenter.sdk.plugin.register.realname.RealNameRegisterMainLayout;

public final class RealNameVerifyCallbackImpl implements RealNameVerifyCallback {
	
	final RealNameRegisterMainLayout layout;

	public RealNameVerifyCallbackImpl(RealNameRegisterMainLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onVerifyResult(String name, String idNumber, boolean isSuccess) {
		RealNameRegisterMainLayout.setCheckRegisterSwitch(layout, isSuccess);
		// Any exception, such as getCurrentFocus returning null when no view has focus, is
		// swallowed so the check still runs; flag 2 is HIDE_NOT_ALWAYS.
		try {
			((InputMethodManager) RealNameRegisterMainLayout.getActivity(layout).getSystemService("input_method")).hideSoftInputFromWindow(RealNameRegisterMainLayout.getActivity(layout).getCurrentFocus().getWindowToken(), 2);
		} catch (Exception e) {
		}
		if (!isSuccess) {
			layout.showProgress(StringResolver.resolve(PluginString.real_name_reg_account_process), RealNameRegisterMainLayout.getInsdkVersion(layout));
		}
		RealNameRegisterMainLayout.checkRealName(layout, name, idNumber);
	}

	@Override
	public final boolean isVerifying() {
		return RealNameRegisterMainLayout.isRealNameSwitchOn(layout);
	}
}
