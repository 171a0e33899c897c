/*
 * Click handler for a PayOrderAlert. When the alert holds an order id it finishes the alert's
 * activity, if one exists. Otherwise it hides the alert, but only when the alert has a parent.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.verticalview.PayOrderAlert;

public final class PayOrderAlertClickListener implements View.OnClickListener {
	final PayOrderAlert alertView;
	
	private PayOrderAlertClickListener(PayOrderAlert alertView) {
		this.alertView = alertView;
	}

	public PayOrderAlertClickListener(PayOrderAlert alertView, byte marker) {
		this(alertView);
	}
	@Override
	public final void onClick(View v) {
		if (PayOrderAlert.isHasOrderId(alertView)) {
			if (PayOrderAlert.getActivity(alertView) != null)
				PayOrderAlert.getActivity(alertView).finish();
		} else {
			// An alert without a parent is left unchanged.
			if (PayOrderAlert.getViewParent(alertView) != null)
				alertView.setVisibility(View.GONE);
		}
	}

}
