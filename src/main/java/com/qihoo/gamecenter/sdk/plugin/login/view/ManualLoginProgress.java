/*
 * Provides a full-screen translucent overlay that wraps a ProgressView with a tip text. show turns
 * it on and execute2 turns it off, and a flag records which of the two was called last.
 */
package com.qihoo.gamecenter.sdk.plugin.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qihoo.gamecenter.sdk.plugin.ActionCallback3;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;
import com.qihoo.gamecenter.sdk.plugin.pay.view.ProgressView;

public class ManualLoginProgress
        extends RelativeLayout implements ActionCallback3 {
    private ProgressView progressView;
    private boolean showing;

    public ManualLoginProgress(Context context, String text) {
        super(context);
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        setLayoutParams(layoutParams);
        // Alpha 80 of 255 gives a dim grey wash, roughly 31 percent opaque, over whatever lies
        // beneath.
        setBackgroundColor(Color.argb(80, 40, 40, 40));
        setGravity(17);
        // Being clickable, the overlay consumes touches, so views underneath cannot be tapped
        // while it is visible.
        setClickable(true);
        this.progressView = new ProgressView(context, text);
        this.progressView.setLayoutParams(new LinearLayout.LayoutParams(ViewUtils.dpToPx(context, 320.0F), -2));
        addView(this.progressView);
        this.showing = false;
    }

    @Override
    public final void execute2() {
        setVisibility(View.GONE);
        this.progressView.hideLoading();
        this.showing = false;
    }

    /**
     * Replaces the tip text on every call, so one overlay can be reused for different steps.
     */
    public final void show(String text) {
        this.progressView.showLoading();
        this.progressView.setViewTips(text);
        setVisibility(View.VISIBLE);
        this.showing = true;
    }

    /**
     * Reflects only the last show or execute2 call, not visibility changed by other means.
     */
    public final boolean isShowing() {
        return this.showing;
    }
}
