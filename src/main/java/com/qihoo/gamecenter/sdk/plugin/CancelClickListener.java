/*
 * Dismisses the owning popup if it is showing, then runs the callback if one is set, so the
 * callback always sees a closed dialog.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final PopupDialog owner;

	final ActionCallback4 callback;

	CancelClickListener(PopupDialog owner) {
		this.owner = owner;
		this.callback = null;
	}

	@Override
	public final void onClick(View v) {
		if (owner.isShowing()) {
			owner.dismiss();
		}
		if (callback != null) {
			callback.onAction();
		}
	}

}
