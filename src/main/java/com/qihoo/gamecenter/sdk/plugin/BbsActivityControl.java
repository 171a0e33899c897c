/*
 * Activity control that hosts a forum web view. On create it builds the view to fill the screen
 * from the host's activity and intent. It forwards pause, resume and destroy to the view's
 * web-view methods, so the embedded page follows the activity lifecycle.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Bundle;
import android.view.ViewGroup;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.garvotor.outsdk.BaseActivityControl;
import com.garvotor.outsdk.bbs.view.BBSView;

final class BbsActivityControl extends BaseActivityControl {
    
    private BBSView bbsView;
    final BbsHost parent;
    
    public BbsActivityControl(BbsHost _host, ActivityControlInterface activity) {
        super(activity);
        this.parent = _host;
    }
    
    @Override
    public final void onBackPressedControl() {
        // Back goes first to the view's own history; the base control handles back only when
        // goBack returns false. bbsView is set in onCreateControl, so create must have run first.
        if (!this.bbsView.goBack())
            super.onBackPressedControl();
    }
    
    @Override
    public final void onCreateControl(Bundle savedInstanceState) {
        super.onCreateControl(savedInstanceState);
        this.bbsView = new BBSView(parent.activity, this.parent.intent);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, used here for both width and height.
        this.bbsView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.parent.activity.setContentView(this.bbsView);
    }
    
    @Override
    public final void onDestroyControl() {
        super.onDestroyControl();
        this.bbsView.destroyWebView();
    }
    
    @Override
    public final void onPauseControl() {
        super.onPauseControl();
        this.bbsView.pauseWebView();
    }
    
    @Override
    public final void onResumeControl() {
        super.onResumeControl();
        this.bbsView.resumeWebView();
    }
}
