/*
 * On a tap, if the view has a retry callback, this switches the view to its loading state at once
 * and posts RetryRunnable to run the retry 500 ms later. Without a callback the tap is ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.modules.friendlist.controls.OnlineLoadingView;

public final class OnlineLoadingClickListener implements View.OnClickListener {

	final OnlineLoadingView view;
	
	public OnlineLoadingClickListener(final OnlineLoadingView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		if (OnlineLoadingView.getCallback(view) != null) {
		    view.postDelayed(new RetryRunnable(this), 500L);
			view.showLoading();
		}
	}

}
