/*
 * Snapshot of the flipper's geometry around its current page, taken once in the constructor:
 * scroll position, viewport centre, and the width, left, right and centre of the current child.
 * prevBound and nextBound lie half a neighbour's width beyond the current page's edges, pushed out
 * by page spacing, and become Integer.MIN_VALUE or MAX_VALUE when there is no neighbour.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.component.FlipperViewer;

public final class FlipperPageBounds {
    final FlipperViewer flipper;
    final int scrollX;
    public final int centerX;
    public final int currentIndex;
    final int currentWidth;
    public final int prevWidth;
    public final int nextWidth;
    public final int currentLeft;
    public final int currentRight;
    public final int currentCenter;
    public final int prevBound;
    public final int nextBound;

    public FlipperPageBounds(FlipperViewer flipperViewer) {
        this.flipper = flipperViewer;
        this.scrollX = this.flipper.getScrollX();
        this.centerX = this.scrollX + (FlipperViewer.getViewportWidth(this.flipper) / 2);
        this.currentIndex = this.flipper.getCurrentIndex();
        this.currentWidth = this.currentIndex >= this.flipper.getChildCount() ? 0 : this.flipper.getChildAt(this.currentIndex).getWidth();
        // -1 marks a missing neighbour and is the value prevBound and nextBound test for.
        this.prevWidth = this.currentIndex > 0 ? this.flipper.getChildAt(this.currentIndex - 1).getWidth() : -1;
        this.nextWidth = this.currentIndex < this.flipper.getChildCount() + (-1) ? this.flipper.getChildAt(this.currentIndex + 1).getWidth() : -1;
        this.currentLeft = this.flipper.currentChildLeft;
        this.currentRight = this.flipper.currentChildLeft + this.currentWidth;
        this.currentCenter = this.flipper.currentChildLeft + (this.currentWidth / 2);
        // Example: currentLeft 100, prevWidth 80, spacing 10 gives 100 - 80 + 40 - 10 = 50.
        this.prevBound = this.prevWidth < 0 ? Integer.MIN_VALUE : (this.flipper.currentChildLeft - this.prevWidth) + (this.prevWidth / 2) - this.flipper.getPageSpacing();
        this.nextBound = this.nextWidth < 0 ? Integer.MAX_VALUE : this.flipper.currentChildLeft + this.currentWidth + (this.nextWidth / 2) + this.flipper.getPageSpacing();
    }
}
