/*
 * Touch handler that refreshes the PayTplView's bubble view on finger-down and move events.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.MotionEvent;
import android.view.View;

import com.garvotor.outsdk.pay.verticalview.PayTplView;

public final class PayTplViewTouchListener implements View.OnTouchListener {
	final PayTplView tplView;

	public PayTplViewTouchListener(PayTplView tplView) {
		this.tplView = tplView;
	}

	@Override
    public final boolean onTouch(View v, MotionEvent event) {
	    if (MotionEvent.ACTION_DOWN == event.getAction() || MotionEvent.ACTION_MOVE == event.getAction()) {
            tplView.refreshBubbleView();
        }
        // Returning false lets the touched view keep handling the event.
        return false;
    }
}
