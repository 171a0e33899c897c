/*
 * Plays the bounce at a page edge: startSmoothScroll starts a Scroller that uses this object as
 * its interpolator, a sine curve shifted by a phase, sets touch state 4 and posts itself. Each run
 * scrolls by the frame's change in position plus a one-time pendingOffset, and when the Scroller
 * ends a lazily created FlipperFlingRunnable settles the flipper's over-scroll distance.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.garvotor.outsdk.component.FlipperViewer;

public final class FlipperSmoothScroller implements Interpolator, Runnable {
    final FlipperViewer flipper;
    int pendingOffset;
    private float phase;
    private int startX;
    private Scroller scroller;

    public FlipperSmoothScroller(FlipperViewer flipperViewer) {
        this.flipper = flipperViewer;
        this.scroller = new Scroller(this.flipper.getContext(), this);
    }

    public final void startSmoothScroll(int i, int i2, int i3) {
        boolean forward = i > 0;
        // Bounce distance is capped at |velocity| * duration * 2 / pi / 1000; e.g. velocity 1000
        // with duration 300 gives about 190, used when below i2.
        int maxDistance = (int) (Math.abs(i) * (FlipperViewer.getBounceDuration(this.flipper) * 2) / 3.141592653589793d / 1000.0d);
        if (maxDistance <= i2) {
            i2 = maxDistance;
        }
        int offset = Math.abs(i3);
        // The offset is held to half the distance, keeping offset / i2 at most 0.5 for the asin
        // below.
        if (offset * 2 > i2) {
            offset = i2 / 2;
        }
        if (forward) {
            this.pendingOffset = offset;
        } else {
            this.pendingOffset = -offset;
        }
        // phase starts the sine curve partway along; e.g. offset 50 of 200 gives asin(0.25)*2/pi ≈
        // 0.16, so getInterpolation(0) is sin(0.16*pi/2) ≈ 0.25, the share already covered.
        this.phase = (float) ((Math.asin((float) offset / i2) * 2.0d) / 3.141592653589793d);
        this.startX = (forward ? i2 : -i2) < 0 ? Integer.MAX_VALUE : 0;
        FlipperViewer.setTouchState(this.flipper, 4);
        this.scroller.startScroll(this.startX, 0, forward ? i2 : -i2, 0, FlipperViewer.getBounceDuration(this.flipper));
        this.flipper.post(this);
    }

    @Override // android.view.animation.Interpolator
    public final float getInterpolation(float f) {
        return (float) Math.sin((f + this.phase) * 1.5707963267948966d);
    }

    @Override
    public final void run() {
        if (FlipperViewer.getTouchState(this.flipper) != 4) {
            return;
        }
        if (this.flipper.getChildCount() == 0) {
            FlipperViewer.setTouchState(this.flipper, -1);
            this.flipper.updateScrollState(0);
            return;
        }
        Scroller scroller = this.scroller;
        boolean stillScrolling = scroller.computeScrollOffset();
        int currX = scroller.getCurrX();
        int i = this.startX - currX;
        if (this.pendingOffset != 0) {
            i += this.pendingOffset;
            this.pendingOffset = 0;
        }
        this.flipper.scrollByOffset(-i);
        this.flipper.invalidate();
        if (stillScrolling) {
            this.startX = currX;
            this.flipper.post(this);
        } else {
            if (FlipperViewer.getReboundRunnable(this.flipper) == null) {
                FlipperViewer.setReboundRunnable(this.flipper, new FlipperFlingRunnable(this.flipper));
            }
            FlipperViewer.getReboundRunnable(this.flipper).fling(FlipperViewer.getOverScrollDistance(this.flipper));
        }
    }
}
