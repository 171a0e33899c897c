/*
 * Wraps an InterstitialView and, on every measure pass, picks portrait or landscape artwork from
 * what the interstitial provides and the current device orientation. When both layouts exist, no
 * rotation is applied and the device orientation decides. When only one layout exists, that layout
 * is always used and a rotation count is set on the frame whenever the device orientation does not
 * match it. The chosen orientation is cached, and the view is told only when it changes.
 */
package io.ralnetro.android.internal;

import android.content.Context;
import android.view.Surface;
import android.view.ViewGroup;

/**
 * View that manages the orientation of interstitials.
 */
public final class InterstitialContainer extends RotatableFrame {

    private final Interstitial interstitial;

    private final InterstitialView view;

    /**
     * Last orientation passed to the view; null until the first measure, so the first pass always
     * calls setLandscape.
     */
    private Orientation orientation;

    /**
     * Creates a container view for the specified interstitial.
     *
     * @param context the current context
     * @param interstitial the interstitial being displayed
     * @param view the view for the interstitial
     */
    public InterstitialContainer(Context context, Interstitial interstitial, InterstitialView view) {
        super(context);
        this.interstitial = interstitial;
        this.view = view;
        // -1 is MATCH_PARENT for both sizes, so the view fills the container.
        this.addView(view, new ViewGroup.LayoutParams(-1, -1));
        this.orientation = null;
    }

    /**
     * Determines the desired orientation of the interstitial being displayed.
     *
     * @param widthMeasureSpec the width
     * @param heightMeasureSpec the height
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Orientation remapped = Orientation.get(this.getContext());
        Orientation target;
        if (this.interstitial.hasPortrait()) {
            if (this.interstitial.hasLandscape()) {
                if (remapped.isPortrait()) {
                    target = Orientation.PORTRAIT;
                } else {
                    // A device orientation that is neither portrait nor landscape falls back to
                    // the device default, and is treated as landscape unless that default is
                    // portrait.
                    if (!remapped.isLandscape() && Orientation.getDefault(this.getContext()).isPortrait()) {
                        target = Orientation.PORTRAIT;
                    } else {
                        target = Orientation.LANDSCAPE;
                    }
                }
                // Either layout fits, so the content is never rotated in this case.
                this.setRotationCount(0);
            } else {
                target = Orientation.PORTRAIT;
                // Portrait-only artwork on a landscape device gets a rotation count of 1 when the
                // device rotation is ROTATION_270, otherwise 3.
                if (remapped.isLandscape()) {
                    if (remapped.getRotation() == Surface.ROTATION_270) {
                        this.setRotationCount(1);
                    } else {
                        this.setRotationCount(3);
                    }
                } else {
                    this.setRotationCount(0);
                }
            }
        } else {
            target = Orientation.LANDSCAPE;
            // Landscape-only artwork on a portrait device gets a rotation count of 1; on a
            // landscape device no rotation is set.
            if (remapped.isPortrait()) {
                if (remapped.getRotation() == Surface.ROTATION_270) {
                    this.setRotationCount(1);
                } else {
                    this.setRotationCount(1);
                }
            } else {
                this.setRotationCount(0);
            }
        }
        // Comparing with the cached value avoids rebuilding the view's bitmaps and hotspots on
        // every measure pass.
        if (this.orientation != target) {
            this.orientation = target;
            this.view.setLandscape(this.orientation.isLandscape());
        }
        // The superclass measures only after the rotation count and view orientation are set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
