/*
 * Runnable that downloads a JSON file containing a minver value and stores it in default
 * preferences, together with the current time in milliseconds as a string. The checker's checking
 * flag is true for the duration of run.
 */
package com.qihoo.gamecenter.sdk.plugin;

import org.json.JSONObject;

public final class MinVersionFetcher implements Runnable {
	final MinVersionChecker checker;

	public MinVersionFetcher(MinVersionChecker checker) {
		this.checker = checker;
	}

	@Override
	public final void run() {
		this.checker.checking = true;
		// Appending the current time makes each request URL differ from the last.
		String description = "http://cdn.sdk.example/html/gamecenter/zssdkver.json?" + "time=" + Long.toString(System.currentTimeMillis());
		String retStr = HttpImageAgentImpl.getInstance(this.checker.context, SdkSession.getNetConfig()).get(description);
		if (retStr != null) {
			try {
				JSONObject json = new JSONObject(retStr);
				int serviceMinVer = json.getInt("minver");
				PrefsStore.setDefaultInt(this.checker.context, "appstore_service_min_ver", serviceMinVer);
				long lastUpdateTime = System.currentTimeMillis();
				PrefsStore.setDefaultString(this.checker.context, "appstore_service_min_ver_ts", Long.toString(lastUpdateTime));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.checker.checking = false;
	}
}
