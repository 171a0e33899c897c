/*
 * Touch handler for InputCardView. On ACTION_UP (action 1) it first invokes the notice-scroll
 * callback, if one is set, and then refreshes the bubble view. It returns false, so the touched
 * view still gets the event for focus and typing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.MotionEvent;
import android.view.View;

import com.garvotor.outsdk.pay.view.InputCardView;

public final class InputCardTouchListener implements View.OnTouchListener {
    final InputCardView cardView;

    public InputCardTouchListener(InputCardView inputCardView) {
        cardView = inputCardView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 1) {
            if (InputCardView.getNoticeScroll(cardView) != null) {
                InputCardView.getNoticeScroll(cardView).invoke();
            }
            InputCardView.getPayTplView(cardView).refreshBubbleView();
        }
        return false;
    }
}
