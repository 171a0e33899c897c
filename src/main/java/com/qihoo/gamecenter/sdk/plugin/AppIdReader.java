/*
 * Reads the integer app id from the application's manifest meta-data. It returns 0 when the
 * package cannot be found or the key is absent, since Bundle.getInt falls back to 0.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class AppIdReader {

	public static int getAppId(Context context) {
		PackageManager pm = context.getPackageManager();
		int appId = 0;
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			appId = metaData.getInt("QIHOO_SDK_APPID");

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appId;
	}
}
