/*
 * Click listener that calls deselect() on its PayCreditBindingInfo. It is the counterpart of the
 * confirm listener, which calls select().
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.component.PayCreditBindingInfo;

public final class CreditBindingSkipListener implements View.OnClickListener {
	final PayCreditBindingInfo info;

	public CreditBindingSkipListener(PayCreditBindingInfo creditBindingInfo) {
		info = creditBindingInfo;
	}

	@Override
	public final void onClick(View view) {
		info.deselect();
	}
}
