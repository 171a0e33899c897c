/*
 * Activity control for a confirmation screen. On create it builds a ConfirmView from the host's
 * activity and intent, makes it fill the screen and installs it as the content view. Back and
 * pause only pass on to the base control.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.garvotor.outsdk.BaseActivityControl;
import com.garvotor.outsdk.settings.ConfirmView;

final class ConfirmActivityControl extends BaseActivityControl {
    
    private ConfirmView confirmView;
    final ConfirmHost parent;
    
    public ConfirmActivityControl(ConfirmHost _host, ActivityControlInterface activity) {
        super(activity);
        this.parent = _host;
    }
    
    @Override
    public final void onBackPressedControl() {
        super.onBackPressedControl();
    }
    
    @Override
    public final void onCreateControl(Bundle savedInstanceState) {
        super.onCreateControl(savedInstanceState);
        this.confirmView = new ConfirmView(this.parent.activity, this.parent.intent);
        // -1 is MATCH_PARENT for both width and height.
        this.confirmView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.parent.activity.setContentView(this.confirmView);
    }
    
    @Override
    public final void onPauseControl() {
        super.onPauseControl();
    }
}
