/*
 * Starts the friend ranking screen on a host activity. It applies the requested orientation, then
 * calls the activity's setActivityControl method through reflection to hand it a new
 * TopFriendListControl. Any reflection failure is only printed, and run still returns normally and
 * logs the handover message.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TopFriendListLauncher implements ActivityLauncher {

	private Activity activity;
	private Intent intent;
	private boolean landscape;

	@Override
	public final void run(ActivityControlInterface activity, int logLevel, Intent setIntent) {
		this.activity = (Activity) activity;
		this.intent = setIntent;
		// Landscape is the default when the intent lacks this extra.
		landscape = intent.getBooleanExtra("screen_orientation", true);
		ViewUtils.setScreenOrientation(landscape, this.activity);
		AppLog.debug("Plugin.TopFriendListLayer", "设置横竖屏");
		try {
			// getDeclaredMethod finds only methods declared on the activity's own class, not
			// inherited ones.
			Method setControlInterface = this.activity.getClass().getDeclaredMethod("setActivityControl", ActivityControlInterface.class);
			setControlInterface.invoke(this.activity, new TopFriendListControl((ActivityControlInterface) this.activity, intent));
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		AppLog.debug("Plugin.TopFriendListLayer", "转移控制权");
	}

}
