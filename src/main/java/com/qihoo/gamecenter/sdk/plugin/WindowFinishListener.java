/*
 * Finish callback that removes the bind-phone overlay and stops the AppRunningChecker so the
 * overlay is not added back.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class WindowFinishListener implements OnFinishedListener {

	final BindPhoneWindow window;

	WindowFinishListener(BindPhoneWindow window) {
		this.window = window;
	}

	@Override
	public final void onFinished(String result) {
		SdkLog.debug("BindPhoneWindow", "onFinished=" + result);
		window.hide();
		window.checker.cancelCheck();
	}


}
