/*
 * Watches the name field of a RealNameRegisterView, showing or clearing its clear icon and
 * validation tip. onTextChanged cancels any pending 104 message, then posts a new one 500 ms later
 * for non-empty invalid text, which RealNameHandler turns into the name tip. Empty text hides the
 * icon and removes the tip at once.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.qihoo.gamecenter.sdk.plugin.register.realname.RealNameRegisterView;

public final class RealNameNameWatcher implements TextWatcher {
	
	final RealNameRegisterView view;
	final ImageView clearIcon;

	public RealNameNameWatcher(RealNameRegisterView view, ImageView clearIcon) {
		this.view = view;
		this.clearIcon = clearIcon;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// A valid name also removes a tip already on screen, which onTextChanged alone would leave
		// showing.
		if (!RealNameRegisterView.isInvalidName(String.valueOf(s))) {
			RealNameRegisterView.getHandler(view).removeMessages(104);
			RealNameRegisterView.removeTip(view);
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		Logger.debug(RealNameRegisterView.getLogTag(), "onTextChanged,current string is " + s);
		RealNameRegisterView.getHandler(view).removeMessages(104);
		if (TextUtils.isEmpty(s)) {
			clearIcon.setVisibility(8);
			RealNameRegisterView.removeTip(view);
		} else {
			clearIcon.setVisibility(0);
			// For example, each character typed into an invalid name reposts 104, so the tip
			// appears 500 ms after the last keystroke.
			if (RealNameRegisterView.isInvalidName(String.valueOf(s))) {
				Message msg = RealNameRegisterView.getHandler(view).obtainMessage(104);
				RealNameRegisterView.getHandler(view).sendMessageDelayed(msg, 500L);
			}
		}
	}
}
