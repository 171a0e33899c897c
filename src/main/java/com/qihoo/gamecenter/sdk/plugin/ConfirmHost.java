/*
 * Keeps the container activity and intent, then installs a ConfirmActivityControl on that activity
 * through ActivityControls.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ModuleLayer.ExecutorByUI;

/** Out-SDK code 25: the "close the floating bar?" confirm (ConfirmView), started by the settings bar. */
public final class ConfirmHost implements ExecutorByUI {
    Activity activity;
    Intent intent;

    @Override
    public final void run(ActivityControlInterface activityControl, int viewId, Intent intent) {
        this.intent = intent;
        // The control interface is cast to Activity, so it must be the container activity itself.
        this.activity = (Activity) activityControl;
        ActivityControls.install(this.activity, new ConfirmActivityControl(this, activityControl));
    }
}
