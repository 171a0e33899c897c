/*
 * Receives the outcome of a topic post: the new topic's URL on success, or a bare failure.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface PostTopicListener {
	public void onSuccess(String postUrl);
	public void onFailure();
}
