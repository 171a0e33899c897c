/*
 * Receives a weibo bind response together with the controller's bind key.
 */
package com.qihoo.gamecenter.sdk.plugin;

// 微博绑定结果回调
public interface WeiboBindCallback {
	public void onBindResult(String result, String bindKey);
}
