/*
 * Connects the host activity's lifecycle to a BindPhoneNumberLayer, which installs this control on
 * the activity. On create, it either ends the activity with a 4001 "not login" result when
 * CookieUtils2.getCookie2() is empty, or builds the layer's UI. A back press does nothing while
 * the layer is in state 3, 5 or 6. In any other state, a back press reports a null result and
 * finishes.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;

final class BindPhoneActivityControl extends BaseActivityControl {
	final BindPhoneNumberLayer layer;
	/**
	 * Set only after initUi has run in onCreateControl, and cleared on the next resume.
	 */
	private boolean initialized;

	public BindPhoneActivityControl(BindPhoneNumberLayer layer, ActivityControlInterface activity) {
		super(activity);
		this.layer = layer;
	}

	/**
	 * The callback runs before finish, and a null argument means no result. The layer's container
	 * must implement ActivityInitInterface, or the cast fails with ClassCastException.
	 */
	private void finishWithResult(String paramString) {
		ActivityInitInterface localActivityInitInterface = (ActivityInitInterface) this.layer.mContainer;
		localActivityInitInterface.execCallback(paramString);
		this.layer.mContainer.finish();
	}

	@Override
	public final void onActivityResultControl(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResultControl(requestCode, resultCode, data);
		AppLog.debug("BindPhoneNumberLayer", "requestCode=" + requestCode + " resultCode=" + resultCode);
	}

	@Override
	public final void onBackPressedControl() {
		// States 3, 5 and 6 are the ones BindPhoneNumberLayer.changeTo uses for requestCode,
		// requestSmsCode and the success report.
		switch (this.layer.getState()) {
		case 3:
		case 5:
		case 6:
			return;
		}
		finishWithResult(null);
		super.onBackPressedControl();
	}

	@Override
	public final void onCreateControl(Bundle paramBundle) {
		super.onCreateControl(paramBundle);

		if (TextUtils.isEmpty(CookieUtils2.getCookie2())) {
			String str = ViewUtils.buildErrorResult(4001, "sdk user is not login");
			finishWithResult(str);
			return;
		}
		// A start without a login cookie returns above, so initialized stays false.
		this.layer.initUi();
		this.initialized = true;
	}

	@Override
	public final void onDestroyControl() {
		super.onDestroyControl();
		AppLog.debug("BindPhoneNumberLayer", "onDestroyControl");
	}

	@Override
	public final void onPauseControl() {
		AppLog.debug("BindPhoneNumberLayer", "onPauseControl");
		super.onPauseControl();
	}

	@Override
	public final void onResumeControl() {
		super.onResumeControl();
		AppLog.debug("BindPhoneNumberLayer", "onResumeControl");
		if (this.initialized)
			this.initialized = false;
	}

}
