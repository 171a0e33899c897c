/*
 * Handles the response to deleting the account's phone bind. The wait indicator is always hidden
 * first. Errno 0 clears the stored phone, marks it as checked, refreshes the view and shows a
 * success toast. Errno 308 moves the view to verification. Any other errno, or a failed request,
 * enables both buttons again and shows a toast.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.task.CancelableCallback;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.garvotor.outsdk.accountsetting.view.BindPhoneContentView;

import org.json.JSONObject;

public final class DelAccountBindCallback extends CancelableCallback {

	final BindPhoneContentView view;
	
	public DelAccountBindCallback(BindPhoneContentView view) {
		this.view = view;
	}

	@Override
	public final void onGotContent(int statusCode, String message, JSONObject json) {
		if (BindPhoneContentView.getLoadingView(view) != null) {
			BindPhoneContentView.getLoadingView(view).hideRechargeWait();
		}
		if (statusCode == 0 && json != null) {
			SdkLog.debug("BindPhoneContentView", "onReqDelAccountBind=" + json.toString());
			int errno = json.optInt("errno", -1);
			if (errno == 0) {
				// The phone is cleared and marked as checked before onBindStateChanged runs, so
				// the view finds no phone when it updates.
				CurrentUser.setUserPhone(null);
				CurrentUser.setCheckedUserPhone(true);
				BindPhoneContentView.onBindStateChanged(view);
				ToastUtil.show2Bottom(BindPhoneContentView.getActivity(view), OutRes.getString(OutRes.string.unbind_success_tips));
			} else if (errno == 308) {
				// Errno 308 shows no toast; the view is moved to verification and both buttons are
				// enabled again.
				BindPhoneContentView.onVerifyRequired(view);
				BindPhoneContentView.getBindButton(view).setEnabled(true);
				BindPhoneContentView.getUnbindButton(view).setEnabled(true);
			} else {
				BindPhoneContentView.getBindButton(view).setEnabled(true);
				BindPhoneContentView.getUnbindButton(view).setEnabled(true);
				ToastUtil.show2Bottom(BindPhoneContentView.getActivity(view), OutRes.getString(OutRes.string.pls_login_to_continue));
			}
		} else {
			// A nonzero status or a missing body shows the unbind-failed toast, while other errno
			// values from the server show the login prompt instead.
			BindPhoneContentView.getBindButton(view).setEnabled(true);
			BindPhoneContentView.getUnbindButton(view).setEnabled(true);
			ToastUtil.show2Bottom(BindPhoneContentView.getActivity(view), OutRes.getString(OutRes.string.unbind_fail_tips));
		}
	}
}
