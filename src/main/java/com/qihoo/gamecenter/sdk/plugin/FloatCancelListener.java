/*
 * When the float's dialog is cancelled, reports the owner's stored resultCode and its floatLayout
 * to the owner's listener, if one is set.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.DialogInterface;

final class FloatCancelListener implements DialogInterface.OnCancelListener {
	final PayFloatBase owner;

	FloatCancelListener(PayFloatBase payFloatBase) {
		owner = payFloatBase;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (owner.listener != null)
		owner.listener.onViewAction(owner.resultCode, owner.floatLayout);
	}
}
