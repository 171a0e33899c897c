/*
 * Sets the progress bar to the current tick, increments the tick, and then reposts host.pollTask
 * after 150 ms on the view's handler.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

final class ProgressTask implements Runnable {
    final WaitVerifyAndBindNewPhoneState host;

    ProgressTask(WaitVerifyAndBindNewPhoneState host) {
        this.host = host;
    }

    @Override
	public void run() {
        BindPhoneView.getProgressBarView(host.bindPhoneView).setProgress(BindPhoneView.getTick(host.bindPhoneView));
        BindPhoneView.incrementTick(host.bindPhoneView);
        // The task reposted is whatever host.pollTask holds, not necessarily this object.
        BindPhoneView.getHandler(host.bindPhoneView).postDelayed(host.pollTask, 150L);
    }
}
