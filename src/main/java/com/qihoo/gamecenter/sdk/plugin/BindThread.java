/*
 * Runs SmsBindChecker.verifySmsBind on its own thread, because that call sends an SMS and then
 * blocks while it polls the server. The finished map goes back through the checker's Handler to
 * the registered callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.Map;

public final class BindThread extends Thread {
	final SmsBindChecker owner;
	
	public BindThread(SmsBindChecker handler) {
		this.owner = handler;
	}

	@Override
	public final void run() {
		Map map = owner.verifySmsBind();
		AppLog.debug("UpLineSmsBindPhoneNumber", "result: " + map.toString());
		// Even with a zero delay, ResultDelivery is queued on the Handler's looper thread, so the
		// callback never runs on this worker thread.
		owner.handler.postDelayed(new ResultDelivery(this, map), 0);
	}
}
