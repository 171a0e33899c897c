/*
 * Refreshes the pay template view's bubble tip when a touch on the custom amount input ends,
 * without consuming the event.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.MotionEvent;
import android.view.View;

import com.garvotor.outsdk.pay.verticalview.DefineMoneyView;

public final class DefineMoneyTouchListener implements View.OnTouchListener {
    final DefineMoneyView defineMoneyView;

    public DefineMoneyTouchListener(DefineMoneyView paramQiHooDefineMoneyView) {
        defineMoneyView = paramQiHooDefineMoneyView;
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // Action value 1 is MotionEvent.ACTION_UP, so this fires once per finished touch rather
        // than on every move.
        if (paramMotionEvent.getAction() == 1) {
            DefineMoneyView.getPayTplView(defineMoneyView).refreshBubbleView();
            SdkLog.debug("DefineMoneyView", " CustomMoneyText ----> hideBubbleView()");
        }
        return false;
    }
}
