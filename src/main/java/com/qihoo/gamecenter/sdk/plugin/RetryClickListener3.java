/*
 * Click handler for the bar's Retry button: it restarts posting through BBSHelper.startPosts with
 * "post_retry" and a null last argument, then dismisses the bar.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

final class RetryClickListener3 implements View.OnClickListener {
	final PostResultBar owner;

	RetryClickListener3(PostResultBar bar) {
		owner = bar;
	}

	@Override
	public final void onClick(View view) {
		BBSHelper.startPosts(owner.activity, owner.intent, "post_retry", null);
		owner.dismiss();
	}
}
