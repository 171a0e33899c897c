/*
 * Click handler that reloads its QiBiBalanceView's balance by calling loadBalance with false on
 * every click.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.verticalview.QiBiBalanceView;

public final class QiBiBalanceClickListener implements View.OnClickListener {
	final QiBiBalanceView balanceView;
	
	public QiBiBalanceClickListener(QiBiBalanceView balanceView) {
		this.balanceView = balanceView;
	}
	@Override
	public final void onClick(View v) {
		balanceView.loadBalance(false);
	}
}
