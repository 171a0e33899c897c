/*
 * Runnable posted by AutoLoginChecker that hands the result string to the checker's callback, read
 * at run time, and does nothing when that callback is null.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * 处理结果分发，用于post消息
 */
final class ResultDispatchRunnable2 implements Runnable {
	final AutoLoginChecker checker;
	final String result;

	ResultDispatchRunnable2(AutoLoginChecker checkAutoLoginTask, String result) {
		checker = checkAutoLoginTask;
		this.result = result;
	}

	@Override
	public final void run() {
		if (null != checker.callback) {
			Logger.debug("Plugin.CheckAutoLoginTask", "result is"
					+ result);
			checker.callback.onFinished(result);
		}
	}
}
