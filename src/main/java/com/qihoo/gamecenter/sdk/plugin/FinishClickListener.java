/*
 * Click listener that finishes the container's activity only when it was built with finishNow set
 * to true. Otherwise a click does nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.component.APayContainer;

public final class FinishClickListener implements View.OnClickListener {
	final APayContainer container;
	final boolean finishOnClick;

	public FinishClickListener(APayContainer payContainer, boolean finishNow) {
		container = payContainer;
		finishOnClick = finishNow;
	}

	@Override
	public final void onClick(View view) {
		if (finishOnClick)
			container.activity.finish();
		return;
	}
}
