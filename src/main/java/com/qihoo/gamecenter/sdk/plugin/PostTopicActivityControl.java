/*
 * Activity control for writing a forum topic. On create it builds a full-screen PostTopicView from
 * the host's activity and intent, then routes image-pick results and back presses to that view.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.garvotor.outsdk.BaseActivityControl;
import com.garvotor.outsdk.bbs.view.PostTopicView;

final class PostTopicActivityControl extends BaseActivityControl {
    
    private PostTopicView topicView;
    final PostTopicHost parent;
    
    public PostTopicActivityControl(PostTopicHost _host, ActivityControlInterface activity) {
        super(activity);
        this.parent = _host;
    }
    
    @Override
    public final void onActivityResultControl(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 is handled, as the image-pick result. The base
        // onActivityResultControl is never called here, so every other code is dropped.
        if (requestCode == 1000)
            this.topicView.onImagePicked(resultCode, data);
    }
    
    @Override
    public final void onBackPressedControl() {
        // When handleBack returns true, the base back handling runs; when it returns false, the
        // screen stays and the view has dealt with back itself.
        if (this.topicView.handleBack())
            super.onBackPressedControl();
    }
    
    @Override
    public final void onCreateControl(Bundle savedInstanceState) {
        super.onCreateControl(savedInstanceState);
        this.topicView = new PostTopicView(this.parent.activity, this.parent.intent);
        this.topicView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.parent.activity.setContentView(this.topicView);
    }
    
    @Override
    public final void onDestroyControl() {
        super.onDestroyControl();
    }
    
    @Override
    public final void onPauseControl() {
        super.onPauseControl();
    }
    
    @Override
    public final void onResumeControl() {
        super.onResumeControl();
    }
}
