/*
 * Keeps the container activity and intent, then installs a BbsActivityControl so the forum screen
 * runs inside that activity.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ModuleLayer.ExecutorByUI;

/** Out-SDK code 8: the forum web page (BBSView), started by BBSHelper.startWapBBS. */
public final class BbsHost implements ExecutorByUI {
    Activity activity;
    Intent intent;

    @Override
    public final void run(ActivityControlInterface activityControl, int viewId, Intent intent) {
        this.intent = intent;
        // The control interface is cast, so it must be the container activity itself.
        this.activity = (Activity) activityControl;
        ActivityControls.install(this.activity, new BbsActivityControl(this, activityControl));
    }
}
