/*
 * Debounces the friend search box. Each edit stores the trimmed text as the control's keyword and
 * queues message 1 with that text a second later. InviteFriendsHandler searches only if the text
 * still matches, so typing "a" then "ab" within a second searches just "ab". The clear button is
 * hidden for empty text.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	private final InviteFriendsControl control;

    SearchTextWatcher(InviteFriendsControl control) {
        this.control = control;
    }

    @Override
	public void afterTextChanged(Editable editable) {
		final String str = editable.toString().trim();
		control.searchKeyword = str;
		final Message msg = control.handler.obtainMessage(1, str);
		control.handler.sendMessageDelayed(msg, 1000L);
		if (TextUtils.isEmpty(str)) {
			control.clearButton.setVisibility(View.GONE);
		} else {
			control.clearButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j,
	        int k) {
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}
}
