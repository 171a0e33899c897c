/*
 * Click handler for the bar's View button: it reads the topic id from the clicked view's tag with
 * String.valueOf, opens it through BBSHelper.startWapBBS, then dismisses the bar.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

final class ViewClickListener3 implements View.OnClickListener {
	final PostResultBar owner;

	ViewClickListener3(PostResultBar bar) {
		owner = bar;
	}

	@Override
	public final void onClick(View view) {
		String tid = String.valueOf(view.getTag());
		BBSHelper.startWapBBS(owner.activity, owner.intent, tid);
		owner.dismiss();
	}
}
