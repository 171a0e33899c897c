/*
 * On dismissal, forwards the code last stored by dismissWithCode, together with floatLayout, to
 * the owner's listener when one is set.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.DialogInterface;

final class FloatDismissListener implements DialogInterface.OnDismissListener {
	final PayFloatBase owner;

	FloatDismissListener(PayFloatBase payFloatBase) {
		owner = payFloatBase;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (owner.listener != null)
		owner.listener.onViewAction(owner.resultCode, owner.floatLayout);
	}
}
