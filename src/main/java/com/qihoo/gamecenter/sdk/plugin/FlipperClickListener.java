/*
 * Click handler that hides the given FlipperView when any view it is attached to is clicked.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.view.FlipperView;

public final class FlipperClickListener implements View.OnClickListener {
    final FlipperView flipperView;

    public FlipperClickListener(FlipperView flipperView) {
        this.flipperView = flipperView;
    }

    @Override
    public final void onClick(View view) {
        FlipperView.hide(flipperView);
    }
}
