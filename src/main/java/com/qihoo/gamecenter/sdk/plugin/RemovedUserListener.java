/*
 * Notified with the account id after a bound user has been removed.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * 删除用户监听器接口。
 */
public interface RemovedUserListener {

	void onUserRemoved(String userId);
}
