/*
 * Default left-button handler that PopupDialog installs: it dismisses the dialog if it is showing
 * and does nothing else.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

final class LeftButtonClickListener implements View.OnClickListener {

	final PopupDialog owner;
	
	LeftButtonClickListener(PopupDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
        if (owner.isShowing()) {
            owner.dismiss();
        }
	}

}
