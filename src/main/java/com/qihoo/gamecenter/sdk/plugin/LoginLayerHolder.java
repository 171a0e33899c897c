/*
 * run records the activity and intent, applies the orientation extra and installs a Control for
 * the activity's lifecycle. The bind view is created in onCreateControl and released in
 * onDestroyControl, which share the bindView field. Back sends "false" through the activity's
 * callback and then finishes.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.weibobind.WeiBoBindView;

/**
 * Hosts the weibo bind web page (function code 29, extra weibo_bind_url); the page answers
 * through its script object, back answers "false".
 */
public final class LoginLayerHolder implements ActivityLauncher {
	Activity activity;
	Intent intent;
	WeiBoBindView bindView;

	@Override
	public final void run(ActivityControlInterface activityControl, int code, Intent intent) {
		this.activity = (Activity) activityControl;
		this.intent = intent;
		SdkSession.setScreenOrientation(intent.getBooleanExtra("screen_orientation", true), activity);
		ActivityControls.install(activity, new Control(activityControl));
	}

	final class Control extends BaseActivityControl {
		Control(ActivityControlInterface controlInterface) {
			super(controlInterface);
		}

		@Override
		public final void onCreateControl(Bundle savedInstanceState) {
			super.onCreateControl(savedInstanceState);
			bindView = new WeiBoBindView(activity, intent);
			activity.setContentView(bindView);
		}

		/**
		 * The answer is sent before finish; the activity must implement ActivityInitInterface, or
		 * the cast throws.
		 */
		@Override
		public final void onBackPressedControl() {
			((ActivityInitInterface) activity).execCallback("false");
			activity.finish();
		}

		@Override
		public final void onDestroyControl() {
			super.onDestroyControl();
			// bindView is null if onCreateControl never ran.
			if (bindView != null) {
				bindView.onFinish();
			}
		}
	}
}
