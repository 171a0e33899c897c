/*
 * A bind-phone page where the user enters a new phone number and an SMS code. start() shows both
 * input boxes and wires two listeners that read view6. SendSmsClickListener requests a code and
 * stores its callback in pendingCallback. SmsNextClickListener validates both fields before moving
 * on. reset() and cancel() both cancel the stored callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.task.CancelableCallback;
import com.garvotor.outsdk.bindphone.view.BindPhoneView;

/**
 *
 * 手机号，验证码
 *
 * */

public final class NewPhoneSmsCodePage extends BindPhoneState {

    final BindPhoneView view6;
    /**
     * Set by SendSmsClickListener to the most recent send-code callback. It is null until the
     * first request and is not cleared here after a cancel.
     */
    CancelableCallback pendingCallback;

    private NewPhoneSmsCodePage(BindPhoneView view) {
        super(view, (byte) 0);
        this.view6 = view;
    }

    public NewPhoneSmsCodePage(BindPhoneView view, byte flag) {
        this(view);
    }

    @Override
    public void start() {
        SdkLog.debug("BindPhoneView", "UserInputNewPhoneNumAndSmsCode onStart");
        super.start();
        BindPhoneView.updateTitleOf(this.view6);
        BindPhoneView.updateUserInfoTextOf(this.view6);
        BindPhoneView.showBindSuggestOf(this.view6);
        BindPhoneView.showPhoneBoxOf(this.view6);
        BindPhoneView.showSmsBoxOf(this.view6);
        BindPhoneView.getSmsCodeButton(this.view6).setOnClickListener(new SendSmsClickListener(this));
        BindPhoneView.updateNextStepTextOf(this.view6);
        BindPhoneView.getNextStepButton(this.view6).setOnClickListener(new SmsNextClickListener(this));
        BindPhoneView.layoutNextStep(this.view6);
        showInputFields();
    }

    private void cancelPendingCallback() {
        // Null when no code has been requested yet, so there is nothing to cancel.
        if (this.pendingCallback != null) {
            this.pendingCallback.cancel();
        }

    }

    @Override
    public void reset() {
        cancelPendingCallback();
    }

    @Override
    public void submit() {
    }

    @Override
    public void cancel() {
        cancelPendingCallback();
        super.cancel();
    }

    /**
     * Syncs the clear buttons of both input fields. When there is no phone tip but there is an SMS
     * tip, the phone field is updated first; otherwise the SMS field goes first. Both fields are
     * updated in every case. The listeners also call this after a failed validation.
     */
    final void showInputFields() {
        if (BindPhoneView.getPhoneTip(this.view6) == null && BindPhoneView.getSmsTip(this.view6) != null) {
            BindPhoneView.updateClearButton(BindPhoneView.getPhoneEdit(this.view6),
                    BindPhoneView.getClearPhoneButton(this.view6));
            BindPhoneView.updateClearButton(BindPhoneView.getSmsCodeEdit(this.view6),
                    BindPhoneView.getClearSmsButton(this.view6));
        } else {
            BindPhoneView.updateClearButton(BindPhoneView.getSmsCodeEdit(this.view6),
                    BindPhoneView.getClearSmsButton(this.view6));
            BindPhoneView.updateClearButton(BindPhoneView.getPhoneEdit(this.view6),
                    BindPhoneView.getClearPhoneButton(this.view6));
        }
    }
}
