/*
 * Click handler that hides the user guide's flipper through UserGuideView.hideFlipper, the same as
 * UserGuideActionClickListener.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.verticalview.UserGuideView;

public final class UserGuideClickListener implements View.OnClickListener {
    final UserGuideView guideView;

    public UserGuideClickListener(UserGuideView userGuideView) {
        guideView = userGuideView;
    }

    @Override
    public final void onClick(View view) {
        UserGuideView.hideFlipper(guideView);
    }
}
