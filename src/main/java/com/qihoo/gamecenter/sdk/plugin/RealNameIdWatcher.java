/*
 * Watches the ID number field of a RealNameRegisterView and drives its validation tip through the
 * view's handler. Each edit cancels any pending 105 message and, if the text is invalid, posts a
 * new one 500 ms later, so the tip appears only after typing pauses. Once afterTextChanged sees a
 * valid number, the pending message is dropped and the tip is removed.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.qihoo.gamecenter.sdk.plugin.register.realname.RealNameRegisterView;

public final class RealNameIdWatcher implements TextWatcher {
	
	final RealNameRegisterView view;
	final ImageView clearIcon;

	public RealNameIdWatcher(RealNameRegisterView view, ImageView clearIcon) {
		this.view = view;
		this.clearIcon = clearIcon;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (!RealNameRegisterView.isInvalidIdNumber(String.valueOf(s))) {
			RealNameRegisterView.getHandler(view).removeMessages(105);
			RealNameRegisterView.removeTip(view);
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		Logger.debug(RealNameRegisterView.getLogTag(), "onTextChanged,current id number is " + s);
		if (TextUtils.isEmpty(s)) {
			// 8 is View.GONE and 0 is View.VISIBLE, so the clear icon shows only while the field
			// has text.
			clearIcon.setVisibility(8);
		} else {
			clearIcon.setVisibility(0);
		}
		// Removing first means a burst of keystrokes leaves at most one pending message, and its
		// 500 ms countdown restarts on each change.
		RealNameRegisterView.getHandler(view).removeMessages(105);
		if (RealNameRegisterView.isInvalidIdNumber(String.valueOf(s))) {
			Message msg = RealNameRegisterView.getHandler(view).obtainMessage(105);
			RealNameRegisterView.getHandler(view).sendMessageDelayed(msg,
					500L);
		}
	}
}
