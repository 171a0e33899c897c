/*
 * Touch handler for an InputCardView's card password field: every touch refreshes the owning
 * PayTplView's bubble view and is logged.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.MotionEvent;
import android.view.View;

import com.garvotor.outsdk.pay.verticalview.InputCardView;

public final class InputCardViewPasswordTouchListener implements View.OnTouchListener {
	final InputCardView cardView;
	
	public InputCardViewPasswordTouchListener(InputCardView cardView) {
		this.cardView = cardView;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		InputCardView.getPayTplView(cardView).refreshBubbleView();
		SdkLog.debug("InputCardView", "card password ---- > hideBubbleView()");
		// Returns false so the field still handles the touch itself.
		return false;
	}
}
