/*
 * Shared state for one avatar sync. The callback must be set before SyncHeadShotRunnable starts,
 * and results run on the constructing thread.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.os.Handler;

public final class SyncWeiboHeadShotTask {
	Context context;
	WeiboUserInfo info;
	
	HeadShotSyncCallback callback;
	
	Handler handler = new Handler();
	
	public SyncWeiboHeadShotTask(Context aContext,WeiboUserInfo aInfo) {
		context = aContext;
		info = aInfo;
	}
	
}
