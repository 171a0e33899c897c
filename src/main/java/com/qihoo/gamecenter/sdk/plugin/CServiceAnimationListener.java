/*
 * Animation listener for the main layout: when the animation ends it removes the layout's
 * attachment view from it and then clears the stored attachment, while start and repeat events do
 * nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.animation.Animation;

import com.garvotor.outsdk.cservice.CServiceMainLayout;

public final class CServiceAnimationListener implements Animation.AnimationListener {
    final CServiceMainLayout layout;

    public CServiceAnimationListener(CServiceMainLayout cServiceMainLayout) {
        this.layout = cServiceMainLayout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.layout.removeView(CServiceMainLayout.getAttachmentLayout(this.layout));
        CServiceMainLayout.clearAttachmentLayout(this.layout);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
