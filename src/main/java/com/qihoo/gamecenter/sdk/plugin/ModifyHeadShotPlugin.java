/*
 * Starts a head-shot upload: dispatch ignores the activity and request code, logs the start and
 * runs a ModifyHeadShotTask with the intent, whose "head_shot" extra names the file, reporting to
 * the callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public final class ModifyHeadShotPlugin implements PluginDispatcher {
	Context context;

	public ModifyHeadShotPlugin(Context context) {
		this.context = context;
	}

	@Override
	public final void dispatch(Context activity, int requestCode,
			Intent intent, IDispatcherCallback callback) {
		AppLog.debug("Plugin.Profile.MofifyUserHeadShotTask", "begin MofifyUserHeadShotTask... ");
		ModifyHeadShotTask task = new ModifyHeadShotTask(this, intent, callback);
		task.execute(new Void[0]);
	}
}
