/*
 * A bind-phone page that logs in with the current phone number and the text in the password field.
 * start() hides the keyboard, redraws the password layout with the next-step button detached, and
 * shows a progress message. submit() runs a QucLogin task with a LoginCallback2 and keeps the
 * callback so that cancel() can cancel it. An empty password, or a call to cancel(), sends the
 * view back to state 1.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.GarvoTorMd5Util;
import com.qihoo.gamecenter.plugin.common.account.AccountUtils;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.task.CancelableCallback;
import com.qihoo.gamecenter.plugin.common.task.QucLogin;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.bindphone.view.BindPhoneView;

/**
 * 等待当前手机号登录
 * */

public final class WaitLoginPage extends BindPhoneState {

	final BindPhoneView bindPhoneView;
	/**
	 * Holds the login callback while a request may be in flight; only cancel() clears it.
	 */
	private CancelableCallback pendingCallback;
	private WaitLoginPage(BindPhoneView view) {
		super(view, (byte) 0);
		this.bindPhoneView = view;
	}

	public WaitLoginPage(BindPhoneView view, byte flag) {
		this(view);
	}

    @Override
	public void start() {
        SdkLog.debug("BindPhoneView", "WaitLoginCurrPhoneNum onStart");

        super.start();
        Utils.inputMethodHideNotAlways(BindPhoneView.getActivity(this.bindPhoneView));
        BindPhoneView.updateTitleOf(this.bindPhoneView);
        BindPhoneView.updateUserInfoTextOf(this.bindPhoneView);
        BindPhoneView.updateMaskedPhoneOf(this.bindPhoneView);
        BindPhoneView.showPasswordBoxOf(this.bindPhoneView);
        BindPhoneView.showNextStepButtonOf(this.bindPhoneView);
        // A null listener means taps on next-step do nothing on this page.
        BindPhoneView.getNextStepButton(this.bindPhoneView).setOnClickListener(null);
        BindPhoneView.layoutNextStep(this.bindPhoneView);
        BindPhoneView.getProgressView(this.bindPhoneView).setMessage(BindPhoneView.getOutString(string.phone_logining));
        BindPhoneView.getProgressView(this.bindPhoneView).show();
    }

    @Override
	public void submit() {
        AccountUtils.getFormalPhoneNum(BindPhoneView.getBindInfo(bindPhoneView).getCurrPhoneNum());
        String password = BindPhoneView.getPasswordEdit(bindPhoneView).getText().toString().trim();
        // A whitespace-only password trims to empty and returns to state 1 without a request.
        if(TextUtils.isEmpty(password)) {
            BindPhoneView.switchStateOf(bindPhoneView, 1);
        } else {
            // QucLogin receives only the md5LowerCase result of the password, not the plain text.
            String paswd_md5 = GarvoTorMd5Util.md5LowerCase(password);
            LoginCallback2 loginCallback = new LoginCallback2(WaitLoginPage.this);
            SdkLog.debug("BindPhoneView", "old phone=" + BindPhoneView.getBindInfo(bindPhoneView).getCurrPhoneNum());
            // Stored before execute so that cancel() can reach the callback as soon as the task
            // starts.
            WaitLoginPage.this.pendingCallback = loginCallback;
            new QucLogin(BindPhoneView.getActivity(bindPhoneView), AccountUtils.getFormalPhoneNum(BindPhoneView.getBindInfo(bindPhoneView).getCurrPhoneNum()), paswd_md5, null).execute(loginCallback, new String[0]);
        }

    }
    @Override
	public void cancel() {
        if(WaitLoginPage.this.pendingCallback != null) {
            WaitLoginPage.this.pendingCallback.cancel();
            // Nulled so that a second cancel() does not cancel the same callback again.
            WaitLoginPage.this.pendingCallback = null;
        }

        BindPhoneView.switchStateOf(bindPhoneView, 1);
    }

}
