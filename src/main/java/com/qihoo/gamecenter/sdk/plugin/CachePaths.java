/*
 * Cache directory paths, fixed once at class load from SdkSession.getStoragePath, with cover and
 * avatar folders beneath the cache folder.
 */
package com.qihoo.gamecenter.sdk.plugin;

public final class CachePaths {
	public static final  String cacheDir = SdkSession.getStoragePath(".cache/");
	public static final  String coverDir    = cacheDir + "/cover/";
	public static final  String avatarDir   = cacheDir + "/avatars/";
}
