/*
 * Forwards a click on the tip view's close button to the tip view's pay callback as view action
 * 65281, passing along the close button given at construction. Nothing happens when no callback is
 * set.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.widget.ImageButton;

import com.garvotor.outsdk.pay.verticalview.PayTypeTipView;

public final class PayTypeTipCloseListener implements View.OnClickListener {
    final ImageButton closeButton;
    final PayTypeTipView typeTipView;

    public PayTypeTipCloseListener(PayTypeTipView payTypeTipView, ImageButton imageButton) {
        this.typeTipView = payTypeTipView;
        this.closeButton = imageButton;
    }

    @Override
    public final void onClick(View view) {
        if (PayTypeTipView.getPayCallback(typeTipView) != null) {
            PayTypeTipView.getPayCallback(typeTipView).onViewAction(65281, this.closeButton);
        }
    }
}
