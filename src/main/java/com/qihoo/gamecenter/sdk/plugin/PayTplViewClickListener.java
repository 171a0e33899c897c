/*
 * Click handler that opens the pay explanation for a PayTplView. It passes PayExplainHelper the
 * view's activity, intent, pay template and pay operation.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.verticalview.PayTplView;

public final class PayTplViewClickListener implements View.OnClickListener {
	final PayTplView tplView;
	
	public PayTplViewClickListener(PayTplView tplView) {
		this.tplView = tplView;
	}
	@Override
	public final void onClick(View v) {
		PayExplainHelper.getPayExplain(PayTplView.getActivity(tplView),
				PayTplView.getIntent(tplView), tplView.payTpl, PayTplView.getPayOperation(tplView));
	}
}
