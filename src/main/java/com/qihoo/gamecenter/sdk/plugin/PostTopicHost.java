/*
 * Entry point for the forum post screen: run keeps the intent and activity in package-visible
 * fields, then installs a PostTopicActivityControl built from this host and the original control.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ModuleLayer.ExecutorByUI;

/** Out-SDK code 23: the forum post screen (PostTopicView), started by BBSHelper.startPosts. */
public final class PostTopicHost implements ExecutorByUI {
    Activity activity;
    Intent intent;

    @Override
    public final void run(ActivityControlInterface activityControl, int viewId, Intent intent) {
        this.intent = intent;
        // The cast requires the control object to be the Activity itself; anything else fails here
        // with ClassCastException.
        this.activity = (Activity) activityControl;
        ActivityControls.install(this.activity, new PostTopicActivityControl(this, activityControl));
    }
}
