/*
 * Handles a click on a bank card row in BindBankContentView: it reads the card from the clicked
 * view's tag and starts an unbind task for the current user.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.garvotor.outsdk.accountsetting.view.BindBankContentView;

public final class BindBankClickListener implements View.OnClickListener {

	final BindBankContentView view;
	
	public BindBankClickListener(BindBankContentView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		BankCardInfo bankCard = (BankCardInfo) v.getTag();
		// Rows without a BankCardInfo tag are ignored; for the others, the wait indicator is shown
		// if a listener exists, then the task runs with the current qid and the card's bindId.
		if(bankCard != null) {
			if(BindBankContentView.getLoadingListener(view) != null) {
				BindBankContentView.getLoadingListener(view).showRechargeWait();
			}
			
			UnbindCreditCardTask unbindCreditCardTask = new UnbindCreditCardTask(
					BindBankContentView.getActivity(view), BindBankContentView.getHttpListener(view));
			unbindCreditCardTask.execute(CurrentUser.getQid(), bankCard.bindId);
		}
	}
}
