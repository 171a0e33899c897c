/*
 * Handles the next-step tap on the new-phone page. Both the phone and SMS tips are cleared and
 * hidden first; only when validatePhoneNum accepts the input is the bind info's current phone
 * number set to null and the view switched to state 6.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

final class NewPhoneNextClickListener implements View.OnClickListener {

	final NewPhoneNumPage page;

	NewPhoneNextClickListener(NewPhoneNumPage page) {
		this.page = page;
	}

	public final void onClick(View view) {
		BindPhoneView.setPhoneTip(this.page.view5, null);
		BindPhoneView.hidePhoneTipsOf(this.page.view5);
		BindPhoneView.setSmsTip(this.page.view5, null);
		BindPhoneView.hideSmsTipsOf(this.page.view5);
		if (BindPhoneView.validatePhoneNum(this.page.view5)) {
			BindPhoneView.getBindInfo(this.page.view5).setCurrPhoneNum(null);
			BindPhoneView.switchStateOf(this.page.view5, 6);
		}

	}
}
