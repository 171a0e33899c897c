/*
 * Activity control for the quit screen. On create it builds a QuitView from the host's activity
 * and intent, sets -1 (MATCH_PARENT) layout params so it fills the screen, and installs it as the
 * content view. Back and pause only pass on to the base control.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.garvotor.outsdk.BaseActivityControl;
import com.garvotor.outsdk.quit.view.QuitView;

final class QuitActivityControl extends BaseActivityControl {
    
    private QuitView quitView;
    final QuitHost parent;
    
    public QuitActivityControl(QuitHost _host, ActivityControlInterface activity) {
        super(activity);
        parent = _host;
    }
    
    @Override
    public final void onBackPressedControl() {
        super.onBackPressedControl();
    }
    
    @Override
    public final void onCreateControl(Bundle savedInstanceState) {
        super.onCreateControl(savedInstanceState);
        quitView = new QuitView(parent.activity, parent.intent);
        quitView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        parent.activity.setContentView(quitView);
    }
    
    @Override
    public final void onPauseControl() {
        super.onPauseControl();
    }
}
