/*
 * Click listener that calls select() on the PayCreditBindingInfo it was built with, whatever view
 * was clicked.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.component.PayCreditBindingInfo;

public final class CreditBindingConfirmListener implements View.OnClickListener {
	final PayCreditBindingInfo info;

	public CreditBindingConfirmListener(PayCreditBindingInfo bindingInfo) {
		info = bindingInfo;
	}

	@Override
	public final void onClick(View view) {
		info.select();
	}
}
