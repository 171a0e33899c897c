/*
 * Shows one image centered over a half-transparent grey backing, with a progress spinner centered
 * on top. setImage hands the layout to a background BitmapLoadTask3, which reaches the image view
 * and spinner through the two static getters. The constructor casts its context to Activity, so it
 * must be built from an activity.
 */
package com.garvotor.outsdk.cservice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.qihoo.gamecenter.sdk.plugin.BitmapLoadTask3;

public class ViewAttachmentLayout extends FrameLayout {

    private Activity activity;
    private ImageView imageView;
    private ProgressBar progressBar;

    public ViewAttachmentLayout(Context context) {
        super(context);
        activity = (Activity) context;

        // Alpha 125 out of 255 makes the grey backing about half transparent.
        setBackgroundColor(Color.argb(125, 125, 125, 125));

        imageView = new ImageView(activity);
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParams.gravity = Gravity.CENTER;
        addView(imageView, imgParams);

        progressBar = new ProgressBar(activity);
        FrameLayout.LayoutParams proParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        proParams.gravity = Gravity.CENTER;
        // Added after the image view, so the spinner is drawn above the image while both are
        // centered.
        addView(progressBar, proParams);
    }

    public static ImageView getImageView(ViewAttachmentLayout layout) {
        return layout.imageView;
    }

    public static ProgressBar getProgressBar(ViewAttachmentLayout layout) {
        return layout.progressBar;
    }

    /**
     * Loads in the background through BitmapLoadTask3, which gets this layout and so reaches
     * its image view and spinner.
     */
    public void setImage(String url) {
        new BitmapLoadTask3( this).execute(url);
    }
}
