/*
 * Draws an interstitial as a centred background image, a centred overlay image, a layer of
 * clickable hotspot views over the overlay, and a close button pinned to the background's
 * top-right corner. setLandscape must run before the first measure: it picks the portrait or
 * landscape bitmaps and hotspot list and rebuilds the hotspot views, and onMeasure unboxes the
 * flag it sets. onMeasure then scales a fixed 320 by 480 design, or 480 by 320 in landscape, to
 * the space it is given and sizes every child from that scale. Clicks on the close button or a
 * hotspot are passed to the listener.
 */
package io.ralnetro.android.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;

public final class InterstitialView extends RelativeLayout implements View.OnClickListener {

    /**
     * Factor from design units to pixels, recomputed in each onMeasure; 1 until the first pass.
     */
    private float scale;

    private View background;

    private View overlay;

    private FrameLayout hotspots;

    private ImageView closeButton;

    private Interstitial interstitial;

    private InterstitialListener listener;

    /**
     * Boxed so that null means no layout has been chosen yet.
     */
    private Boolean landscape;

    public InterstitialView(Context context, Interstitial interstitial, InterstitialListener listener) {
        super(context);
        this.scale = 1;
        context = this.getContext();
        this.background = new View(context);
        // The background needs an id because the close button's alignment rules refer to it.
        this.background.setId(1);
        // The zero sizes here and for the other children are placeholders; onMeasure sets the real
        // sizes on every pass.
        LayoutParams backgroundLayout = new LayoutParams(0, 0);
        backgroundLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(this.background, backgroundLayout);
        this.overlay = new View(context);
        LayoutParams overlayLayout = new LayoutParams(0, 0);
        overlayLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(this.overlay, overlayLayout);
        this.hotspots = new FrameLayout(context);
        LayoutParams hotspotsLayout = new LayoutParams(0, 0);
        hotspotsLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(this.hotspots, hotspotsLayout);
        this.closeButton = new ImageView(context);
        this.closeButton.setOnClickListener(this);
        LayoutParams closeLayout = new LayoutParams(0, 0);
        // Aligns the button's right and top edges with the background; onMeasure then shifts it
        // with margins.
        closeLayout.addRule(RelativeLayout.ALIGN_RIGHT, this.background.getId());
        closeLayout.addRule(RelativeLayout.ALIGN_TOP, this.background.getId());
        this.addView(this.closeButton, closeLayout);
        this.interstitial = interstitial;
        this.listener = listener;
        this.closeButton.setImageBitmap(this.interstitial.closeImage.getBitmap());
    }

    public final void setLandscape(boolean landscape) {
        // A repeated call with the same value returns early; the first call always passes because
        // the field starts null.
        if (!Boolean.valueOf(landscape).equals(this.landscape)) {
            this.landscape = landscape;
            Bitmap backgroundBitmap;
            Bitmap overlayBitmap;
            ArrayList hotspots;
            if (this.landscape) {
                backgroundBitmap = this.interstitial.landscapeBackground.getBitmap();
                overlayBitmap = this.interstitial.landscapeOverlay.getBitmap();
                hotspots = this.interstitial.landscapeHotspots;
            } else {
                backgroundBitmap = this.interstitial.portraitBackground.getBitmap();
                overlayBitmap = this.interstitial.portraitOverlay.getBitmap();
                hotspots = this.interstitial.portraitHotspots;
            }
            // Each bitmap is wrapped in a new drawable set as the view background, so it stretches
            // to the view size set in onMeasure.
            BitmapDrawable drawable = new BitmapDrawable(null, backgroundBitmap);
            ViewUtil.setBackground(this.background, drawable);
            drawable = new BitmapDrawable(null, overlayBitmap);
            ViewUtil.setBackground(this.overlay, drawable);
            // Old hotspot views are removed, so only the hotspots of the chosen orientation stay
            // clickable.
            if (this.hotspots.getChildCount() > 0) {
                this.hotspots.removeAllViews();
            }
            Context context = this.getContext();
            Iterator it = hotspots.iterator();
            while (it.hasNext()) {
                Hotspot hotspot = (Hotspot)it.next();
                View hotspotView = new View(context);
                // The tag carries the Hotspot, so onMeasure can size the view and onClick can
                // report it.
                hotspotView.setTag(hotspot);
                hotspotView.setOnClickListener(this);
                // Left-top gravity makes the margins set in onMeasure act as the hotspot's
                // position inside the hotspot layer.
                FrameLayout.LayoutParams hotspotLayout = new FrameLayout.LayoutParams(0, 0, Gravity.LEFT | Gravity.TOP);
                this.hotspots.addView(hotspotView, hotspotLayout);
            }
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (this.landscape) {
            // The smaller ratio keeps the whole design visible; a 1080 by 1920 portrait space
            // gives min(3.375, 4.0) = 3.375.
            this.scale = Math.min((float)widthSize / 480.0f, (float)heightSize / 320.0f);
        } else {
            this.scale = Math.min((float)widthSize / 320.0f, (float)heightSize / 480.0f);
        }
        LayoutParams backgroundLayout = (LayoutParams)this.background.getLayoutParams();
        // The background is the design less a 15-unit border on each side, 290 by 450 in portrait.
        backgroundLayout.width = this.scale(this.landscape ? 450 : 290);
        backgroundLayout.height = this.scale(this.landscape ? 290 : 450);
        LayoutParams overlayLayout = (LayoutParams)this.overlay.getLayoutParams();
        // The overlay is 240 by 400 in portrait, and the hotspot layer takes the same size and
        // centre, so hotspot bounds are positions within the overlay.
        overlayLayout.width = this.scale(this.landscape ? 400 : 240);
        overlayLayout.height = this.scale(this.landscape ? 240 : 400);
        LayoutParams hotspotsLayout = (LayoutParams)this.hotspots.getLayoutParams();
        hotspotsLayout.width = overlayLayout.width;
        hotspotsLayout.height = overlayLayout.height;
        FrameLayout.LayoutParams hotspotLayout;
        Hotspot hotspot;
        Rect hotspotRect;
        ChildViews childViews = new ChildViews(this.hotspots);
        // Each hotspot's bounds are scaled from design units to pixels; left 20 at scale 3.375
        // gives a 67 px margin.
        for (View child : (Iterable<View>) new ViewIterable(childViews)) {
            hotspotLayout = (FrameLayout.LayoutParams)child.getLayoutParams();
            hotspot = (Hotspot)child.getTag();
            hotspotRect = hotspot.bounds;
            hotspotLayout.width = this.scale(hotspotRect.width());
            hotspotLayout.height = this.scale(hotspotRect.height());
            hotspotLayout.leftMargin = this.scale(hotspotRect.left);
            hotspotLayout.topMargin = this.scale(hotspotRect.top);
        }
        // The 15-unit padding enlarges the tap area around the image, and subtracting it from the
        // margins below keeps the image itself at closeOffset.
        int closeButtonPadding = this.scale(15);
        ImageView closeButton = this.closeButton;
        closeButton.setPadding(closeButtonPadding, closeButtonPadding, closeButtonPadding, closeButtonPadding);
        LayoutParams closeLayout =(LayoutParams)this.closeButton.getLayoutParams();
        closeLayout.width = this.scale(60);
        // The button is square: its height copies the scaled width of 60 units.
        closeLayout.height = closeLayout.width;
        closeLayout.rightMargin = -closeButtonPadding + this.scale(this.interstitial.closeOffset.x);
        closeLayout.topMargin = -closeButtonPadding + this.scale(this.interstitial.closeOffset.y);
        // Child layout params are changed before the superclass measures, so this same pass
        // already uses the new sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int scale(int value) {
        // The cast truncates toward zero, so small values can become 0 px at a low scale.
        return (int)((float)value * this.scale);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public final void onClick(View view) {
        // The close button is checked first; any other view reports only when its tag is a
        // Hotspot, so other clicks are ignored.
        if (view == this.closeButton) {
            this.listener.onClose();
            return;
        }
        Object tag = view.getTag();
        if (tag instanceof Hotspot) {
            this.listener.onHotspot((Hotspot)view.getTag());
            return;
        }
    }

}
