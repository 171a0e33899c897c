/*
 * Refreshes the pay template view's bubble on touch-down and move events on the watched view.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.MotionEvent;
import android.view.View;

import com.garvotor.outsdk.pay.verticalview.PayTplView;

public final class PayTplTouchListener implements View.OnTouchListener {
    final PayTplView tplView;

    public PayTplTouchListener(PayTplView payTplView) {
        this.tplView = payTplView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE; up and cancel events are ignored.
        if (motionEvent.getAction() == 0 || motionEvent.getAction() == 2) {
            tplView.refreshBubbleView();
        }
        // Returning false leaves the event unconsumed, so the view still handles it as usual.
        return false;
    }
}
