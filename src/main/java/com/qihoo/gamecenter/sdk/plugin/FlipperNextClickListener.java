/*
 * Click handler that hides its FlipperView; its onClick does the same as FlipperClickListener's
 * and never reads the clicked view.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.view.FlipperView;

public final class FlipperNextClickListener implements View.OnClickListener {
    final FlipperView flipperView;

    public FlipperNextClickListener(FlipperView flipperView) {
        this.flipperView = flipperView;
    }

    @Override
    public final void onClick(View view) {
        FlipperView.hide(flipperView);
    }
}
