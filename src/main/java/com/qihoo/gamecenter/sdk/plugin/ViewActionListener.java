package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

/**
 * Callback for an action on a view, given the view and its id.
 */
public interface ViewActionListener {
	void onViewAction(int viewId, View view);
}
