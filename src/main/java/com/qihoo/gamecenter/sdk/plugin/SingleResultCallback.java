/*
 * Callback taking one string result, invoked by WeiboResultPoster.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface SingleResultCallback {
	 void onResult(String str);
}
