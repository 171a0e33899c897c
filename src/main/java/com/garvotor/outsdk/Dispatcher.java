/*
 * Routes SDK function codes to module objects. execute builds a background executor for the code
 * and runs it with the supplied callback. startOutSDK treats the caller as an Activity, drops a
 * repeated launch, and then runs a UI executor for the code. Launch deduplication relies on three
 * static fields shared by every call in the process, updated inside a block synchronized on the
 * current reference object.
 */
package com.garvotor.outsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.task.AntiAddictionQueryTask;
import com.qihoo.gamecenter.plugin.common.task.GetOutSDKInfoTask;
import com.qihoo.gamecenter.plugin.common.utils.DrawableUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.ModuleLayer;
import com.qihoo.gamecenter.sdk.plugin.AccountSettingModule;
import com.qihoo.gamecenter.sdk.plugin.BbsHost;
import com.qihoo.gamecenter.sdk.plugin.ConfirmHost;
import com.qihoo.gamecenter.sdk.plugin.CustomerServiceModule;
import com.qihoo.gamecenter.sdk.plugin.PostTopicHost;
import com.qihoo.gamecenter.sdk.plugin.PrefetchExecutor;
import com.qihoo.gamecenter.sdk.plugin.QuitHost;
import com.qihoo.gamecenter.sdk.plugin.SelfCheckExecutor;
import com.qihoo.gamecenter.sdk.plugin.SettingsExecutor;
import com.qihoo.gamecenter.sdk.plugin.SmsPayExecutor;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;
import com.qihoo.gamecenter.sdk.protocols.pay.OutDispatcherInterface;
import com.garvotor.outsdk.modules.Pay;
import com.garvotor.outsdk.modules.PayWeb;

import java.lang.ref.WeakReference;

public class Dispatcher implements OutDispatcherInterface {
	private static final String TAG = "Dispatcher";
	/**
	 * Holds the last launched activity weakly, so it does not keep that activity alive. It starts
	 * empty, so the first startOutSDK call is never treated as a duplicate.
	 */
	private static WeakReference activityRef = new WeakReference(null);
	private static int functionCode = 0;
	private static int orientation = 2;

	@Override
	public void execute(Context ctx, int pluginId, int fcode, Intent intent, IDispatcherCallback callback) {
		SdkLog.debug(TAG, "execute() called, functionCode is " + fcode);
		OutRes.getString(OutRes.string.debug_mode_pro);

		SdkLog.reset();

		ModuleLayer.ExecutorNoUI executor = null;
		switch (fcode) {
		case 12:
			executor = new SelfCheckExecutor();
			break;
		case 11:
			executor = new AntiAddictionQueryTask(ctx);
			break;
		case 13:
			executor = new GetOutSDKInfoTask();
			break;
		case 19:
			executor = new SmsPayExecutor();
			break;
		case 20:
			executor = new SettingsExecutor();
			break;
		case 26:
			executor = new PrefetchExecutor();
			break;
		default:
			SdkLog.warn(TAG, "Unrecognized execute function code: " + fcode);
			break;
		}
		// An unrecognized code leaves executor null, so nothing runs and the callback is never
		// invoked from here.
		if (executor != null)
			executor.run(ctx, pluginId, intent, callback);
	}

	@Override
	public void startOutSDK(ActivityControlInterface activity, int pluginId, int fcode, Intent intent) {
		SdkLog.debug(TAG, "startOutSDK() called, functionCode is " + fcode);
		// The cast requires the caller to be an Activity subclass. Any other implementation throws
		// ClassCastException here.
		Activity act = (Activity) activity;
		OutRes.getString(OutRes.string.debug_mode_pro);

		SdkLog.reset();

		synchronized (activityRef) {
			int newOrientation = act.getResources().getConfiguration().orientation;
			Activity currentAct = (Activity) activityRef.get();

			// A launch is dropped when its code matches the last one, that activity is alive and
			// not finishing, and the orientation is unchanged. For example, requesting code 2
			// twice in one orientation while the first activity is open finishes the second. After
			// a rotation the orientation differs, so the new activity replaces the recorded one.
			if ((functionCode == fcode) && (currentAct != null) && (!currentAct.isFinishing())
					&& (orientation == newOrientation)) {
				act.finish();
				return;
			}

			functionCode = fcode;
			activityRef = new WeakReference(act);
			orientation = newOrientation;
		}

		// The extra defaults to true when the intent does not carry it.
		DrawableUtil.setOrientation(intent.getBooleanExtra("screen_orientation", true), act);
		Utils.initLayoutScale(act);
		ModuleLayer.ExecutorByUI executor = null;
		switch (fcode) {
		case 2:
			executor = new Pay();
			break;
		case 3:
			executor = new PayWeb();
			break;
		case 42:
			executor = new AccountSettingModule();
			break;
		case 43:
			executor = new CustomerServiceModule();
			break;
		case 25:
			executor = new ConfirmHost();
			break;
		case 23:
			executor = new PostTopicHost();
			break;
		case 8:
			executor = new BbsHost();
			break;
		case 9:
			executor = new QuitHost();
			break;
		// known codes that start no module here
		case 1:
		case 5:
		case 6:
		case 10:
		case 14:
		case 16:
		case 21:
		case 22:
		case 40:
			break;
		// An unknown code has already been recorded as the current launch above, but it runs
		// nothing and leaves the activity open.
		default:
			SdkLog.warn(TAG, "Unrecognized function code: " + fcode);
			break;
		}
		if (executor != null)
			executor.run(activity, pluginId, intent);
	}
}
