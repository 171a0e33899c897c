/*
 * Touch handler that hides the suggestion popup while a finger moves; action 2 is
 * MotionEvent.ACTION_MOVE. Returning false leaves the event to the view's normal handling.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.MotionEvent;
import android.view.View;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class TouchRefreshListener implements View.OnTouchListener {
	final BindPhoneView view;

	public TouchRefreshListener(BindPhoneView view) {
		this.view = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == 2) {
			if (BindPhoneView.getSuggestView(this.view) != null) {
				BindPhoneView.getSuggestView(this.view).hide();
			}
		}
		return false;
	}

}
