/*
 * Adds an optional online loading view to a titled screen. The view is looked up after the layout
 * is set and is given a retry callback, so a later tap on it leads to onLoadingRetry, which
 * subclasses implement to restart loading. Each show or hide helper does nothing when the layout
 * has no such view.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.plugin.modules.friendlist.controls.OnlineLoadingView;

public abstract class LoadingActivityControl extends TitleActivityControl {

	protected OnlineLoadingView loadingView = null;
	
	public LoadingActivityControl(final ActivityControlInterface proxy, final Intent intent) {
		super(proxy, intent);
	}

	protected final void showLoadingTip(String message) {
	    if (loadingView != null) {
	        loadingView.setLoadingTip(message);
	    }
	}
	
	protected abstract void onLoadingRetry();

	protected final void showLoading() {
	    if (loadingView != null) {
	        loadingView.showLoading();
	    }
	}

	protected final void hideLoading() {
	    if (loadingView != null) {
	        loadingView.hideAll();
	    }
	}

	protected final void showLoadingError() {
	    if (loadingView != null) {
	        loadingView.showError();
	    }
	}

	@Override
	public void onCreateControl(final Bundle savedInstanceState) {
		super.onCreateControl(savedInstanceState);
		// This must come after super.onCreateControl, which sets the layout; before that,
		// findViewById finds nothing.
		loadingView = (OnlineLoadingView) activity.findViewById(ResourceIds.getViewId(activity, "online_loading_view"));
		if (loadingView != null) {
		    loadingView.initViews();
		    // This takes a RetryCallback, not a click listener. OnlineLoadingClickListener invokes
		    // it 500 ms after a tap.
		    loadingView.setOnClickListener(new RetryClickListener(this));
	    }
		
	}

	@Override
	public void onResumeControl() {
		super.onResumeControl();
	}
	
}
