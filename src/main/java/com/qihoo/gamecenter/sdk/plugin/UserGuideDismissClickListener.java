/*
 * Click handler that dismisses the user guide by hiding its UserGuideView flipper, whichever view
 * was clicked.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.view.UserGuideView;

public final class UserGuideDismissClickListener implements View.OnClickListener {
    final UserGuideView guideView;

    public UserGuideDismissClickListener(UserGuideView view) {
        guideView = view;
    }

    @Override
    public final void onClick(View v) {
        UserGuideView.hideFlipper(guideView);
    }
}
