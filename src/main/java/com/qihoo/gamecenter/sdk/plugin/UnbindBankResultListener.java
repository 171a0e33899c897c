/*
 * Handles the result of a credit card unbind request for BindBankContentView. It hides the wait
 * indicator, then on error code 0 it removes the card from UserInfoStore, reloads the card list
 * and shows a success toast; in every other case it shows a failure toast.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.task.HttpAsyncTask;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.garvotor.outsdk.accountsetting.view.BindBankContentView;

public final class UnbindBankResultListener implements HttpAsyncTask.HttpListener {

	final BindBankContentView view;
	
	public UnbindBankResultListener(BindBankContentView view) {
		this.view = view;
	}

	@Override
	public final void onResult(int httpType, String orderId, Object data) {
		// The data is cast to UnbindCreditCardResult; null data takes the failure path.
		final UnbindCreditCardResult result = (UnbindCreditCardResult) data;
		if(BindBankContentView.getLoadingListener(view) != null) {
			BindBankContentView.getLoadingListener(view).hideRechargeWait();
		}
		if(result != null && result.errorCode == 0) {
			// removeBoundCard runs before reloadBankCards, so the reload finds the store without
			// this bindId.
			UserInfoStore.removeBoundCard(result.bindId);
			BindBankContentView.reloadBankCards(view);
			ToastUtil.show2Bottom(BindBankContentView.getActivity(view), OutRes.getString(OutRes.string.unbind_success_tips));
		} else {
			ToastUtil.show2Bottom(BindBankContentView.getActivity(view), OutRes.getString(OutRes.string.unbind_fail_tips));
		}
	}
}
