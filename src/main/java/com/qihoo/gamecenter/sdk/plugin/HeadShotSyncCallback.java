/*
 * Told whether syncing the Weibo avatar to the account succeeded.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface HeadShotSyncCallback {
	public void onSyncResult(boolean success);
}
