/*
 * Shows a short text bubble just above a given view, inside a full-size container that stays
 * invisible until showAtView is called. The constructor builds one wrap-content TextView with a
 * nine-patch background. showAtView moves that TextView by rewriting its left and top margins,
 * then makes the container visible, and hide makes it invisible again.
 */
package com.garvotor.outsdk.pay.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;

public class BubbleView extends LinearLayout {
    private Activity activity;
    private Intent intent;
    private LoadResource resourceLoader;
    private TextView textView;

    /**
     * Only the activity is used to build the views and load resources; the handler is not stored.
     */
    public BubbleView(Activity activity, Handler handler, Intent intent) {
        super(activity);
        this.activity = activity;
        this.intent = intent;
        this.resourceLoader = LoadResource.getInstance(this.activity);
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setGravity(51);
        // Starts invisible rather than gone, so the container still takes part in layout before
        // the first showAtView.
        setVisibility(4);
        LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        tvLayoutParams.leftMargin = Utils.dip2px(this.activity, 3.0f);
        tvLayoutParams.rightMargin = Utils.dip2px(this.activity, 3.0f);
        this.textView = new TextView(this.activity);
        this.textView.setLayoutParams(tvLayoutParams);
        this.textView.setTextSize(1, Utils.parseSize(this.activity, 13.3f));
        this.textView.setTextColor(-9015527);
        this.textView.setGravity(17);
        this.resourceLoader.loadViewBackgroundDrawable(this.textView, "bubble_bg_h.9.png");
        addView(this.textView);
    }

    public final void hide() {
        boolean isVisible = getVisibility() == 0;
        if (isVisible) {
            setVisibility(4);
        }
    }

    public final void showAtView(View v, String text) {
        int[] location = Utils.getPositionInWindow(v);
        if (v != null) {
            int[] offest = Utils.getOffsetInWindow(this);
            // Turns the target's window y into this container's coordinates by subtracting the
            // container's own window offset; x is used unchanged.
            location[1] = location[1] - offest[1];
        }
        if (location.length >= 2) {
            this.textView.setText(text);
            // The height comes from the last layout pass, not from the text just set. Example: a
            // target at y 400, a container offset of 100 and a height of 40 give a topMargin of
            // 400 - 100 - 40 - 2 = 258, which puts the bubble 2 px above the target.
            int offset = this.textView.getHeight();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.textView.getLayoutParams();
            lp.leftMargin = location[0];
            lp.topMargin = (location[1] - offset) - 2;
            this.textView.setLayoutParams(lp);
            setVisibility(0);
            SdkLog.debug("BubbleView", "setLoacation= " + location[0] + " " + location[1] + " offset=" + offset + " " + text);
        }
    }
}
