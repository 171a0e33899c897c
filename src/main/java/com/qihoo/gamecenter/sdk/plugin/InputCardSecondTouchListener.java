/*
 * Touch handler for InputCardView that refreshes the pay template's bubble view when a touch ends
 * (action 1 is MotionEvent.ACTION_UP). It returns false, so the touched view still handles the
 * event itself.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.MotionEvent;
import android.view.View;

import com.garvotor.outsdk.pay.view.InputCardView;

public final class InputCardSecondTouchListener implements View.OnTouchListener {
    final InputCardView cardView;

    public InputCardSecondTouchListener(InputCardView inputCardView) {
        cardView = inputCardView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 1) {
            InputCardView.getPayTplView(cardView).refreshBubbleView();
        }
        return false;
    }
}
