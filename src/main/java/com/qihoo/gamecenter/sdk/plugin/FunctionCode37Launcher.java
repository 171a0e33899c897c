/*
 * Hands the launch to a new ShowUserProfileLayer, passing the control interface, code and intent
 * unchanged.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;

/** Code 37 (next to 38, bind phone, which also follows the login): the user profile / head shot screen. */
public final class FunctionCode37Launcher implements ActivityLauncher {
    @Override
    public final void run(ActivityControlInterface activityControl, int code, Intent intent) {
        new ShowUserProfileLayer().run(activityControl, code, intent);
    }
}
