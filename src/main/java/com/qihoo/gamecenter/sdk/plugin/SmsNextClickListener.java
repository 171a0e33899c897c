/*
 * Handles the next-step tap on the new-phone and SMS-code page. Both tips are cleared and hidden,
 * and the view switches to state 6 only when both the phone number and the SMS code validate.
 * Otherwise showInputFields re-syncs the clear buttons.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

final class SmsNextClickListener implements View.OnClickListener {

    final NewPhoneSmsCodePage page;

    SmsNextClickListener(NewPhoneSmsCodePage page) {
        this.page = page;
    }

    public final void onClick(View view) {
        BindPhoneView.setPhoneTip(this.page.view6, null);
        BindPhoneView.hidePhoneTipsOf(this.page.view6);
        BindPhoneView.setSmsTip(this.page.view6, null);
        BindPhoneView.hideSmsTipsOf(this.page.view6);
        // The && short-circuits, so the SMS code is not validated when the phone number fails.
        if (BindPhoneView.validatePhoneNum(this.page.view6) && BindPhoneView.validateSmsCode(this.page.view6)) {
            BindPhoneView.switchStateOf(this.page.view6, 6);
        } else {
            this.page.showInputFields();
        }

    }

}
