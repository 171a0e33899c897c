/*
 * Click handler that hides the guide flipper of its UserGuideView, with the same effect as
 * UserGuideDismissClickListener.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.view.UserGuideView;

public final class UserGuideClickListener2 implements View.OnClickListener {
    final UserGuideView guideView;

    public UserGuideClickListener2(UserGuideView view) {
        guideView = view;
    }

    @Override
    public final void onClick(View v) {
        UserGuideView.hideFlipper(guideView);
    }
}
