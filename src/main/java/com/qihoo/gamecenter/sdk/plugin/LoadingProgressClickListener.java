/*
 * Click listener that holds a LoadingProgressView; its onClick body is empty, so a tap performs no
 * action.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.modules.friendlist.controls.LoadingProgressView;

public final class LoadingProgressClickListener implements View.OnClickListener {

	final LoadingProgressView view;
	
	public LoadingProgressClickListener(final LoadingProgressView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
	}

}
