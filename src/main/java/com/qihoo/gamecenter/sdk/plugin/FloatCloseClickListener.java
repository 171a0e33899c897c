/*
 * Close-button handler that dismisses the owner's dialog, first recording result code 65285.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

final class FloatCloseClickListener implements View.OnClickListener {
	final PayFloatBase owner;

	FloatCloseClickListener(PayFloatBase payFloatBase) {
		owner = payFloatBase;
	}

	@Override
	public final void onClick(View view) {
		owner.dismissWithCode(65285);
	}
}
