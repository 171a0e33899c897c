/*
 * Drives a timed flip scroll: startFlipScroll starts a linear Scroller over the given distance and
 * duration, sets touch state 4 and posts itself. Each run, only in state 4, moves the flipper by
 * the distance covered since the last frame, capped below the inner width, until the Scroller ends
 * or scrollByOffset returns true. Then, if bouncing is enabled and allowed and the over-scroll is
 * nonzero, a lazily created FlipperSmoothScroller takes the remaining momentum; otherwise
 * onScrollFinished runs a pending flip or resets touch and scroll state.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.garvotor.outsdk.component.FlipperViewer;

public final class FlipperScrollRunnable implements Runnable {
    final FlipperViewer flipper;
    private final Scroller scroller;
    private int startX;
    private int scrollDistance;

    public FlipperScrollRunnable(FlipperViewer flipperViewer) {
        this.flipper = flipperViewer;
        this.scroller = new Scroller(this.flipper.getContext(), new LinearInterpolator());
    }

    private void onScrollFinished() {
        // With flips queued it runs the next one and skips the state reset below.
        if (FlipperViewer.getPendingFlipCount(this.flipper) != 0) {
            FlipperViewer.performPendingFlip(this.flipper);
            return;
        }
        FlipperViewer.setTouchState(this.flipper, -1);
        this.flipper.updateScrollState(0);
        this.flipper.removeCallbacks(this);
    }

    public final void startFlipScroll(int i, int i2) {
        this.startX = i < 0 ? Integer.MAX_VALUE : 0;
        this.scrollDistance = i;
        this.scroller.startScroll(this.startX, 0, i, 0, i2);
        FlipperViewer.setTouchState(this.flipper, 4);
        this.flipper.post(this);
    }

    @Override
    public final void run() {
        int clampedDelta;
        switch (FlipperViewer.getTouchState(this.flipper)) {
            case 4:
                Scroller scroller = this.scroller;
                boolean stillScrolling = scroller.computeScrollOffset();
                int currX = scroller.getCurrX();
                int i = this.startX - currX;
                if (i > 0) {
                    // Capping each step below the inner width keeps one frame from moving a full
                    // page; e.g. width 500 with 10px padding on each side caps at 479.
                    clampedDelta = Math.min((this.flipper.getWidth() - this.flipper.getPaddingRight()) - this.flipper.getPaddingLeft() - 1, i);
                } else {
                    clampedDelta = Math.max(-((this.flipper.getWidth() - this.flipper.getPaddingRight()) - this.flipper.getPaddingLeft() - 1), i);
                }
                boolean reachedEdge = this.flipper.scrollByOffset(-clampedDelta);
                if (stillScrolling && !reachedEdge) {
                    this.flipper.invalidate();
                    this.startX = currX;
                    this.flipper.post(this);
                    return;
                }
                if (reachedEdge) {
                    if (!FlipperViewer.isBounceEnabled(this.flipper) || !FlipperViewer.canBounce(this.flipper)) {
                        onScrollFinished();
                        return;
                    }
                    int overScroll = FlipperViewer.getOverScrollDistance(this.flipper);
                    // Remaining momentum scales the total distance by the unused share of time in
                    // integer math; e.g. 600 over 400ms with 100ms elapsed gives 600*300/400 =
                    // 450.
                    int velocity = this.scrollDistance * (this.scroller.getDuration() - this.scroller.timePassed()) / this.scroller.getDuration();
                    if (FlipperViewer.getBounceScroller(this.flipper) == null) {
                        FlipperViewer.setBounceScroller(this.flipper, new FlipperSmoothScroller(this.flipper));
                    }
                    if (overScroll != 0) {
                        FlipperViewer.getBounceScroller(this.flipper).startSmoothScroll(velocity, ((this.flipper.getWidth() - this.flipper.getPaddingRight()) - this.flipper.getPaddingLeft() - 1) / 2, overScroll);
                        return;
                    }
                    onScrollFinished();
                    return;
                }
                onScrollFinished();
                return;
            default:
                return;
        }
    }
}
