/*
 * Final step of a user-info update. After the avatar sync it records flags in shared preferences
 * and posts the username and nickname outcome to the update task's callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class ModifyHeadShotCallback implements HeadShotSyncCallback {
	final SyncHeadShotStarter starter;

	ModifyHeadShotCallback(SyncHeadShotStarter starter) {
		super();
		this.starter = starter;
	}

	@Override
	public void onSyncResult(boolean succ) {
		Logger.debug("Plugin.weibo.Modify360UserInfoTask", "modify head res: "
				+ succ);

		// The synced flag is keyed by the cached qid and is set only on success.
		if (succ)
			PrefsStore.setSharedBoolean(
					starter.task.task.context,
					"weibo_head_synced"
							+ CookieUtils2.getCachedQid(), true);

		// Set whatever the sync result, so later runs for this userId skip the update and report
		// nothing changed.
		PrefsStore.setSharedBoolean(starter.task.task.context,
				"info_modified_by_weibo" + starter.task.userId, true);

		if (starter.task.task.callback != null)
			starter.task.task.handler.post(new ModifyResultRunnable(starter.task.task,
					starter.userInfo.toString()));
	}
}
