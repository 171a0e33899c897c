/*
 * Launcher that keeps the activity and its intent, sets the screen orientation and then installs a
 * SendSmsActivityControl built around itself.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;

/**
 * The SMS invite confirm screen: shows the text sms for the numbers phones (SendSmsView); sending
 * answers "true", backing out "false".
 */
public class SendSmsActivity implements ActivityLauncher {
    Activity activity;
    Intent smsInfo;

    @Override
    public void run(ActivityControlInterface activityControl, int code, Intent intent) {
        this.activity = (Activity) activityControl;
        this.smsInfo = intent;
        // A missing screen_orientation extra defaults to true, which is passed on as the landscape
        // flag.
        ViewUtils.setOrientation(intent.getBooleanExtra("screen_orientation", true), activity);
        // Both fields are assigned before this call, so the control built with this launcher
        // already finds them set.
        ActivityControls.install(activity, new SendSmsActivityControl(this, activityControl));
    }
}
