/*
 * Runnable that BindThread posts to the checker's Handler; it hands the bind result map to the
 * registered BindCallback on the Handler's thread.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.Map;

final class ResultDelivery implements Runnable {
	final BindThread thread;
	final Map result;
	
	ResultDelivery(BindThread thread, Map map) {
		this.thread = thread;
		this.result = map;
	}
	
	public final void run() {
		// The callback is read when this runs, not when the thread started, so one set or cleared
		// in the meantime takes effect and a null one drops the result.
		if (thread.owner.callback != null) {
			thread.owner.callback.onBindResult(result);
		}
	}
}
