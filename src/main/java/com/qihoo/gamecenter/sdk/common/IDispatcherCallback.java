/*
 * One-method result callback shared by SdkCore, the container and no-UI modules.
 */
package com.qihoo.gamecenter.sdk.common;

/**
 * Receives the result of a dispatched call, usually a JSON string, sometimes null.
 */
public interface IDispatcherCallback {
	void onFinished(String data);
}
