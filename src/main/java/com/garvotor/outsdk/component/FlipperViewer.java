/*
 * Lays its children side by side as pages of the viewport's width and turns horizontal drags into
 * scrolling and page snaps. onInterceptTouchEvent records each down point and takes the gesture
 * once a move passes the drag threshold. onTouchEvent then scrolls by each move's delta through
 * scrollByOffset, clamped to the page range. On lift or cancel, snap picks a target page from
 * FlipperPageBounds, and flipTo animates there with FlipperScrollRunnable while reporting states
 * to the listener. The static accessors let the plugin's runnable and scroller classes read and
 * change touchState, the rebound runnable, the bounce scroller and the timing values.
 */
package com.garvotor.outsdk.component;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.gamecenter.sdk.plugin.FlipperFlingRunnable;
import com.qihoo.gamecenter.sdk.plugin.FlipperPageBounds;
import com.qihoo.gamecenter.sdk.plugin.FlipperScrollRunnable;
import com.qihoo.gamecenter.sdk.plugin.FlipperSmoothScroller;
import com.qihoo.gamecenter.sdk.plugin.PageChangeListener;

/**
 * Horizontal pager: children are laid side by side, a drag moves them and lifting the finger snaps
 * to the nearest page. The listener hears the dragged distance (onPageSelected) and the scroll
 * states (onPageScrolled): 1 touch, 4 landed on a new page, 0 idle.
 */
public class FlipperViewer extends ViewGroup {
    /**
     * Scroll offset of the current page's left edge, counted from the first page's left edge with
     * the padding left out. onLayout and flipTo set it, and getOverScrollDistance reads it.
     */
    public int currentChildLeft;
    private int currentIndex;
    /**
     * -1 when no gesture is in progress and 1 while a finger is down. The scroll helpers also
     * change it through setTouchState.
     */
    private int touchState = -1;
    /**
     * Read through getPendingFlipCount and set back to 0 by performPendingFlip.
     */
    private int pendingFlips;
    /**
     * lastX is the x of the previous event, so each move scrolls only by its own delta. downX
     * stays at the down point and feeds both the drag threshold and the distance reported to the
     * listener.
     */
    private int lastX;
    private int downX;
    private PageChangeListener listener;
    private FlipperFlingRunnable reboundRunnable;
    private FlipperSmoothScroller bounceScroller;
    /**
     * Created once with this view and reused for every snap animation.
     */
    private final FlipperScrollRunnable flipScroller;

    public FlipperViewer(Context context) {
        super(context);
        flipScroller = new FlipperScrollRunnable(this);
    }

    public void setOnScrollListener(PageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getPageSpacing() {
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets this view's own measured size, which the child specs below are taken from, so
        // it must run first.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every page is measured at exactly the viewport width and the inner height. For example,
        // 720 px with 20 px padding on each side gives 680 px pages.
        int w = MeasureSpec.makeMeasureSpec(getViewportWidth(this), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            if (i == currentIndex) {
                // Layout positions start at the left padding, so the padding is subtracted to get
                // a scroll offset. With 20 px padding and 680 px pages, page 2 gives 1360.
                currentChildLeft = left - getPaddingLeft();
            }
            // Spacing is 0, so the pages sit edge to edge.
            left += child.getMeasuredWidth() + getPageSpacing();
        }
    }

    /** Scrolls by dx within the pages; returns true when an edge stopped it. */
    public boolean scrollByOffset(int dx) {
        // The furthest scroll is the sum of all page widths except the last one's, which leaves
        // the last page flush at the left. Three 680 px pages give a max of 1360; one page or none
        // gives 0.
        int max = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            max += getChildAt(i).getWidth() + getPageSpacing();
        }
        int target = getScrollX() + dx;
        // Clamps the target to 0..max. For example, scroll 1300 plus dx 100 gives 1400, which is
        // clamped to 1360, so true is returned.
        int clamped = Math.max(0, Math.min(max, target));
        scrollTo(clamped, 0);
        return clamped != target;
    }

    /**
     * Reports a state together with the current page; without a listener nothing happens.
     */
    public void updateScrollState(int state) {
        if (listener != null) {
            listener.onPageScrolled(state, currentIndex);
        }
    }

    /** Lets the pages take taps; a sideways drag of more than 10 px becomes a page scroll. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A down passes through here before any child handles it, so it is always recorded and
            // reported.
            touchDown((int) ev.getX());
        } else if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && touchState == 1) {
            // This runs when a child kept the gesture: the lift or cancel arrives here, and the
            // pages still snap.
            snap();
        }
        // Returning true takes over the stream: the children get a cancel, and the following moves
        // go to onTouchEvent.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs((int) ev.getX() - downX) > 10;
    }

    private void touchDown(int x) {
        downX = x;
        lastX = x;
        touchState = 1;
        updateScrollState(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A down already recorded by onInterceptTouchEvent has touchState 1, so it is not
            // recorded or reported a second time.
            if (touchState != 1) {
                touchDown(x);
            }
            return true;
        case MotionEvent.ACTION_MOVE:
            // lastX - x is positive for a move to the left, which scrolls toward later pages.
            scrollByOffset(lastX - x);
            lastX = x;
            if (listener != null) {
                // Reports the absolute distance from the down point, not the delta of this move.
                listener.onPageSelected(Math.abs(x - downX));
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            snap();
            return true;
        default:
            return true;
        }
    }

    private void snap() {
        // With no pages there is nowhere to snap to, so the gesture just ends as idle.
        if (getChildCount() == 0) {
            touchState = -1;
            updateScrollState(0);
            return;
        }
        FlipperPageBounds bounds = new FlipperPageBounds(this);
        // The page changes only when centerX lies more than a quarter viewport from currentCenter
        // and a neighbour exists on that side, shown by a width that is not negative. With 680 px
        // pages the quarter is 170 px, so 160 px off stays put.
        int quarter = getViewportWidth(this) / 4;
        int target = bounds.currentIndex;
        if (bounds.prevWidth >= 0 && bounds.centerX < bounds.currentCenter - quarter) {
            target--;
        } else if (bounds.nextWidth >= 0 && bounds.centerX > bounds.currentCenter + quarter) {
            target++;
        }
        flipTo(target);
    }

    private void flipTo(int index) {
        // Sums the widths of the pages before index, the same way scrollByOffset builds its range,
        // to get the target scroll offset.
        int left = 0;
        for (int i = 0; i < index; i++) {
            left += getChildAt(i).getWidth() + getPageSpacing();
        }
        // State 4 is sent only when the page really changes; a snap back to the same page skips
        // it.
        if (index != currentIndex) {
            currentIndex = index;
            currentChildLeft = left;
            updateScrollState(4);
        }
        int distance = left - getScrollX();
        // Already in place, so the gesture ends at once with state 0 instead of running an
        // animation of zero length.
        if (distance == 0) {
            touchState = -1;
            updateScrollState(0);
        } else {
            // The duration is the distance times 1 plus 150, so a 340 px flip gets 490.
            flipScroller.startFlipScroll(distance, Math.abs(distance) * getScrollDurationFactor(this) + getScrollDurationBase(this));
        }
    }

    public static int getViewportWidth(FlipperViewer f) {
        return f.getMeasuredWidth() - f.getPaddingLeft() - f.getPaddingRight();
    }

    public static int getBounceDuration(FlipperViewer f) {
        return 300;
    }

    public static int getTouchState(FlipperViewer f) {
        return f.touchState;
    }

    public static void setTouchState(FlipperViewer f, int state) {
        f.touchState = state;
    }

    public static FlipperFlingRunnable getReboundRunnable(FlipperViewer f) {
        return f.reboundRunnable;
    }

    public static void setReboundRunnable(FlipperViewer f, FlipperFlingRunnable r) {
        f.reboundRunnable = r;
    }

    /** How far the view stands off the current page's left edge. */
    public static int getOverScrollDistance(FlipperViewer f) {
        // For example, a page at 1360 with scrollX 1300 gives 60, and past the page the value is
        // negative.
        return f.currentChildLeft - f.getScrollX();
    }

    public static int getPendingFlipCount(FlipperViewer f) {
        return f.pendingFlips;
    }

    public static void performPendingFlip(FlipperViewer f) {
        // Clears the count, then snaps again to the current page. If the view already sits there,
        // this just ends the gesture with state 0.
        f.pendingFlips = 0;
        f.flipTo(f.currentIndex);
    }

    public static boolean isBounceEnabled(FlipperViewer f) {
        return true;
    }

    public static boolean canBounce(FlipperViewer f) {
        return f.getChildCount() > 1;
    }

    public static FlipperSmoothScroller getBounceScroller(FlipperViewer f) {
        return f.bounceScroller;
    }

    public static void setBounceScroller(FlipperViewer f, FlipperSmoothScroller s) {
        f.bounceScroller = s;
    }

    public static int getScrollDurationFactor(FlipperViewer f) {
        return 1;
    }

    public static int getScrollDurationBase(FlipperViewer f) {
        return 150;
    }
}
