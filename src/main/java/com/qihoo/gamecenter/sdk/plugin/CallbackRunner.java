/*
 * Runnable that passes the task's stored response to its resultCallback's onTips, doing nothing
 * when no callback is set.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * Hands the SMS code request's answer to its callback on the request's thread.
 */
final class CallbackRunner implements Runnable {
	final SmsSendThread thread;

	CallbackRunner(SmsSendThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		if (thread.task.resultCallback != null) {
			thread.task.resultCallback.onTips(thread.task.response);
		}
	}
}
