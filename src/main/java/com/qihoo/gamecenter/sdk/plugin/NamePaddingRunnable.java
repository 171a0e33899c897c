/*
 * Pads a layout so that the tip's bottom sits at offset top, with 30dp on the left and right, then
 * makes the tip visible.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterName;

public final class NamePaddingRunnable implements Runnable {
    final RegisterName name;
    final int top;
    final TextView tip;
    final FrameLayout layout;

    public NamePaddingRunnable(RegisterName register2, int i, TextView textView, FrameLayout frameLayout) {
        this.name = register2;
        this.top = i;
        this.tip = textView;
        this.layout = frameLayout;
    }

    @Override
    public final void run() {
        // For example, top 120 and a tip 50 high give 70; a tip taller than top gives 0.
        int paddingTop = top - tip.getHeight();
        if (paddingTop < 0) {
            paddingTop = 0;
        }
        layout.setPadding(SdkSession.dip2px(RegisterName.getActivity(name), 30.0f), paddingTop, SdkSession.dip2px(RegisterName.getActivity(name), 30.0f), 0);
        tip.setVisibility(0);
    }
}
