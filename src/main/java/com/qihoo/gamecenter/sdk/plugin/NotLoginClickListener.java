/*
 * Handles clicks on the not-logged-in layout. Its onClick does nothing, so taps on that layout are
 * consumed without effect.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

final class NotLoginClickListener implements View.OnClickListener {
	final TopFriendListControl control;

	NotLoginClickListener(TopFriendListControl control) {
		super();
		this.control = control;
	}

	@Override
	public final void onClick(View v) {
	}
}
