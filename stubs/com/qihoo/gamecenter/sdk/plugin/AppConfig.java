package com.qihoo.gamecenter.sdk.plugin;

/**
 * Stand-in for the microblog sign-in SDK's app settings (app key and redirect address).
 */
public final class AppConfig {
	final String appKey;
	final String redirectUrl;

	private AppConfig(String appKey, String redirectUrl) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
	}

	public static AppConfig getInstance(String appKey, String redirectUrl) {
		return new AppConfig(appKey, redirectUrl);
	}
}
