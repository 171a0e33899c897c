/*
 * One tick of the SMS-code resend countdown, reposted on the view's handler every 1050 ms while
 * seconds remain.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class SmsCodeCountdown implements Runnable {
	final BindPhoneView view;

	public SmsCodeCountdown(BindPhoneView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		// At zero or below, the counter is reset and the button gets black text and its normal
		// label; with no repost, the loop ends.
		if (BindPhoneView.getCountdownSeconds(view) <= 0) {
			BindPhoneView.resetCountdown(view);
			BindPhoneView.getSmsCodeButton(view).setTextColor(0xff000000);
			BindPhoneView.getSmsCodeButton(view).setText(
					BindPhoneView.getOutString(string.get_sms_code));
		} else {
			// The counter drops before formatting, so starting from 3 the button shows 2, then 1,
			// then 0, and the next tick restores the label.
			BindPhoneView.decrementCountdown(view);
			try {
				String text = String.format(
						BindPhoneView.getOutString(string.after_x_sec_get_new_sms_code),
						BindPhoneView.getCountdownSeconds(view));
				BindPhoneView.getSmsCodeButton(view).setTextColor(0xff666666);
				BindPhoneView.getSmsCodeButton(view).setText(text);
			} catch (Exception e) {
				e.printStackTrace();
			}
			BindPhoneView.getHandler(view).postDelayed(this, 1050);
		}
	}

}
