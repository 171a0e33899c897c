/*
 * Confirm-button handler: it clears the owner's autoDismiss flag, dismisses the popup if it is
 * showing, then runs the callback after the dialog has closed.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

final class OkClickListener implements View.OnClickListener {

	final PopupDialog owner;

	final ActionCallback4 callback;

	OkClickListener(PopupDialog owner, ActionCallback4 callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		owner.autoDismiss = false;
		if (owner.isShowing()) {
			owner.dismiss();
		}
		if (callback != null) {
			callback.onAction();
		}
	}

}
