/*
 * Touch handler for an InputCardView's card number field: every touch asks the card view's
 * PayTplView to refresh its bubble view, then logs it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.MotionEvent;
import android.view.View;

import com.garvotor.outsdk.pay.verticalview.InputCardView;

public final class InputCardViewBubbleTouchListener implements View.OnTouchListener {
	final InputCardView cardView;
	
	public InputCardViewBubbleTouchListener(InputCardView cardView) {
		this.cardView = cardView;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		InputCardView.getPayTplView(cardView).refreshBubbleView();
		SdkLog.debug("InputCardView", "cardNo ---- > hideBubbleView()");
		// Returning false leaves the event unconsumed, so the touched view still handles it
		// normally.
		return false;
	}
}
