/*
 * Animates a horizontal fling with a linear Scroller: fling sets touch state 4, starts the scroll
 * and posts itself, and each run applies the Scroller's movement since the last frame and reposts
 * until the scroll ends. Ending, or having no children, resets touch state to -1 and scroll state
 * to 0; a run in any state other than 4 stops the loop.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.garvotor.outsdk.component.FlipperViewer;

public final class FlipperFlingRunnable implements Runnable {
    final FlipperViewer flipper;
    private int startX;
    private Scroller scroller;

    public FlipperFlingRunnable(FlipperViewer flipperViewer) {
        this.flipper = flipperViewer;
        this.scroller = new Scroller(this.flipper.getContext(), new LinearInterpolator());
    }

    private void finishFling() {
        FlipperViewer.setTouchState(this.flipper, -1);
        this.flipper.updateScrollState(0);
    }

    public final void fling(int i) {
        int duration = (Math.abs(i) * FlipperViewer.getScrollDurationFactor(this.flipper)) + FlipperViewer.getScrollDurationBase(this.flipper);
        // Starting negative distances at Integer.MAX_VALUE and positive ones at 0 keeps positions
        // inside int range.
        this.startX = i < 0 ? Integer.MAX_VALUE : 0;
        FlipperViewer.setTouchState(this.flipper, 4);
        this.scroller.startScroll(this.startX, 0, i, 0, duration);
        this.flipper.post(this);
    }

    @Override
    public final void run() {
        if (FlipperViewer.getTouchState(this.flipper) != 4) {
            return;
        }
        if (this.flipper.getChildCount() == 0) {
            finishFling();
            return;
        }
        Scroller scroller = this.scroller;
        boolean stillScrolling = scroller.computeScrollOffset();
        int currX = scroller.getCurrX();
        // startX - currX is the movement since the last frame, e.g. startX 0 and currX 30 scrolls
        // by 30.
        this.flipper.scrollByOffset(-(this.startX - currX));
        this.flipper.invalidate();
        if (stillScrolling) {
            this.startX = currX;
            this.flipper.post(this);
        } else {
            finishFling();
        }
    }
}
