package com.qihoo.gamecenter.sdk.plugin;

/**
 * 重试的回调接口
 */
public interface RetryCallback {
	/**
	 * 当重试操作被执行时，会调用此方法
	 */
	void onRetry();
}
