/*
 * Click handler that closes the user guide by calling UserGuideView.hideFlipper; it never reads
 * the clicked view.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.verticalview.UserGuideView;

public final class UserGuideActionClickListener implements View.OnClickListener {
    final UserGuideView guideView;

    public UserGuideActionClickListener(UserGuideView userGuideView) {
        guideView = userGuideView;
    }

    @Override
    public final void onClick(View view) {
        UserGuideView.hideFlipper(guideView);
    }
}
