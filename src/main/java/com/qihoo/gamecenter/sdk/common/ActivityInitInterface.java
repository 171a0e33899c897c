/*
 * Single method the container implements to pass a finished screen's result string on.
 */
package com.qihoo.gamecenter.sdk.common;

/**
 * Implemented by the container activity: hands a screen's result to the caller's callback.
 */
public interface ActivityInitInterface {
	void execCallback(String result);
}
