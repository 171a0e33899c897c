/*
 * Click handler for the SMS view's activity: every click reports a string result through the
 * activity's callback, then finishes the activity. The result is true only when the send button
 * was clicked and trySendSms succeeded.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.invite.SendSmsView;

public final class SendSmsViewClickListener implements View.OnClickListener {
    final SendSmsView sendSmsView;

    public SendSmsViewClickListener(SendSmsView smsview) {
        this.sendSmsView = smsview;
    }

    @Override
    public final void onClick(View view) {
	String result = "false";
	if (SendSmsView.getSendButton(this.sendSmsView) == view) {
	    if (SendSmsView.trySendSms(this.sendSmsView)) {
		result = "true";
	    } else {
		result = "false";
	    }
	}
	((ActivityInitInterface) SendSmsView.getActivity(this.sendSmsView)).execCallback(result);
	SendSmsView.getActivity(this.sendSmsView).finish();
    }
}
