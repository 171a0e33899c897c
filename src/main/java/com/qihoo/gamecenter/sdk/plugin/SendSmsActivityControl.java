/*
 * Lifecycle control for an SMS invite screen. On creation it fills the host activity with a
 * SendSmsView built from the SendSmsActivity's sms info. A back press reports "false" to the host
 * and closes it. Pause and activity results go only to the base control.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.invite.SendSmsView;

final class SendSmsActivityControl extends BaseActivityControl {

    private SendSmsView smsView;
    final SendSmsActivity smsActivity;

    public SendSmsActivityControl(SendSmsActivity smsActivity, ActivityControlInterface aci) {
        super(aci);
        this.smsActivity = smsActivity;
    }

    @Override
    public final void onCreateControl(Bundle savedInstanceState) {
        super.onCreateControl(savedInstanceState);
        this.smsView = new SendSmsView(this.smsActivity.activity, this.smsActivity.smsInfo);
        this.smsActivity.activity.setContentView(this.smsView);
    }

    @Override
    public final void onBackPressedControl() {
        // Base handling runs first; after it the host always receives "false" and is finished, so
        // leaving by back never reports success.
        super.onBackPressedControl();
        ((ActivityInitInterface) this.smsActivity.activity).execCallback("false");
        this.smsActivity.activity.finish();
    }

    @Override
    public final void onPauseControl() {
        super.onPauseControl();
    }

    @Override
    public final void onActivityResultControl(int requestCode, int resultCode, Intent data) {
        super.onActivityResultControl(requestCode, resultCode, data);
    }
}
