/*
 * Default right-button handler: it clears autoDismiss and dismisses the popup if it is showing.
 * InviteFriendDialog replaces it with OkClickListener.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

final class RightButtonClickListener implements View.OnClickListener {

	final PopupDialog owner;

	RightButtonClickListener(PopupDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.autoDismiss = false;
		if (owner.isShowing()) {
			owner.dismiss();
		}
	}

}
