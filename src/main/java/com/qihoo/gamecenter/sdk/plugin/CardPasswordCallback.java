/*
 * Handles the response to a card password check for the bind-phone view: errno 0 goes on to
 * deleting the account bind, and every other outcome puts the screen back so the user can try
 * again.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.task.CancelableCallback;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.garvotor.outsdk.accountsetting.view.BindPhoneContentView;

import org.json.JSONObject;

public final class CardPasswordCallback extends CancelableCallback {

	final BindPhoneContentView view;
	
	public CardPasswordCallback(BindPhoneContentView view) {
		this.view = view;
	}

	@Override
	public final void onGotContent(int statusCode, String message, JSONObject json) {
		// The errno is read only when the status is 0 and a body exists; errno defaults to -1 when
		// missing, so a body without it counts as a failure.
		if (statusCode == 0 && json != null) {
			int result = json.optInt("errno", -1);
			if (result == 0) {
				// On success the loading view and buttons are not reset here; deleteAccountBind
				// takes over from this point.
				BindPhoneContentView.deleteAccountBind(view);
			} else {
				if (BindPhoneContentView.getLoadingView(view) != null) {
					BindPhoneContentView.getLoadingView(view).hideRechargeWait();
				}
				
				BindPhoneContentView.getBindButton(view).setEnabled(true);
				BindPhoneContentView.getUnbindButton(view).setEnabled(true);
				ToastUtil.show2Bottom(BindPhoneContentView.getActivity(view),
						OutRes.getString(OutRes.string.error_card_password));
			}
		} else {
			// A failed status or a missing body is handled like a wrong password: the wait is
			// hidden, the bind and unbind buttons are enabled again, and the card-password error
			// is shown.
			if (BindPhoneContentView.getLoadingView(view) != null) {
				BindPhoneContentView.getLoadingView(view).hideRechargeWait();
			}
			
			BindPhoneContentView.getBindButton(view).setEnabled(true);
			BindPhoneContentView.getUnbindButton(view).setEnabled(true);
			ToastUtil.show2Bottom(BindPhoneContentView.getActivity(view),
					OutRes.getString(OutRes.string.error_card_password));
		}
	}
}
