/*
 * Click listener that passes the clicked view's tag to ShowProfileDialog.applyHeadPic as the head
 * type when the tag is a String; views with any other tag or no tag are ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.profile.view.ShowProfileDialog;

public final class ProfileTagClickListener implements View.OnClickListener {
	final ShowProfileDialog dialog;

	public ProfileTagClickListener(ShowProfileDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		Object tag = view.getTag();
		if (tag != null && tag instanceof String) {
			String headType = (String) tag;
			ShowProfileDialog.applyHeadPic(dialog, headType);
		}
	}
}
