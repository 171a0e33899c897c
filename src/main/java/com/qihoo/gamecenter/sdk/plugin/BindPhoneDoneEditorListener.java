/*
 * Listens for editor actions: on Done, or on IME_NULL (such as a hardware Enter), it hides the
 * soft keyboard and runs the bind-phone view's name check.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.accountsetting.view.BindPhoneContentView;

public final class BindPhoneDoneEditorListener implements TextView.OnEditorActionListener {

	final BindPhoneContentView view;
	
	public BindPhoneDoneEditorListener(BindPhoneContentView view) {
		this.view = view;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
			Utils.inputMethodHideNotAlways(BindPhoneContentView.getActivity(view));
			BindPhoneContentView.checkName(view);
			// Returning true consumes the action; any other action id returns false, so the
			// editor's default handling goes on.
			return true;
		}
		return false;
	}
}
