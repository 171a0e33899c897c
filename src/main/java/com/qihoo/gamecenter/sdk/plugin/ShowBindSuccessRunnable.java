/*
 * Runs one second after CheckBindStateTask finds a bound phone, and moves the layer to state 6
 * with numeric 0, the already-bound case.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class ShowBindSuccessRunnable implements Runnable {
	final CheckBindStateTask task;

	ShowBindSuccessRunnable(CheckBindStateTask checkBindStateTask) {
		this.task = checkBindStateTask;
	}

	@Override
	public final void run() {
		this.task.layer.changeTo(6, 0, null);
	}
}
