/*
 * Touch listener for the custom amount view: on each finger release it asks the view's pay
 * template to refresh its bubble view, and it never consumes the event.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.MotionEvent;
import android.view.View;

import com.garvotor.outsdk.pay.view.DefineMoneyView;

public final class DefineMoneyTouchListener2 implements View.OnTouchListener {
    final DefineMoneyView moneyView;

    public DefineMoneyTouchListener2(DefineMoneyView defineMoneyView) {
        moneyView = defineMoneyView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is ACTION_UP; returning false lets the view still handle the touch.
        if (motionEvent.getAction() == 1) {
            DefineMoneyView.getPayTplView(moneyView).refreshBubbleView();
        }
        return false;
    }
}
