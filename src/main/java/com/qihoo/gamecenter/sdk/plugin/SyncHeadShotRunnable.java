/*
 * Downloads the Weibo profile's avatar_hd image to a fixed file on external storage, then posts
 * the upload step to the handler thread. A failure at any step posts a false sync result instead.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONObject;

final class SyncHeadShotRunnable implements Runnable {

	final SyncWeiboHeadShotTask task;

	SyncHeadShotRunnable(SyncWeiboHeadShotTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {

		// An invalid profile, or one without raw JSON, fails at once without touching the file.
		if (task.info == null || !task.info.isValid())
			task.handler.post(new SyncResultRunnable(task,false));

		else if (TextUtils.isEmpty(task.info.rawInfo))
			task.handler.post(new SyncResultRunnable(task,false));

		else {
			String headShotPath = Environment.getExternalStorageDirectory()
					+ "/.360gamecentersdk/head";
			try {
				String avatarUrl = new JSONObject(task.info.rawInfo)
						.getString("avatar_hd");
				File file = new File(headShotPath);
				// Any earlier file is removed so the download writes to a fresh path.
				if (file.exists())
					file.delete();
				new HttpImageDownloader(task.context).downloadToFile(avatarUrl, file);
			} catch (Exception exp) {
				Logger.error("Plugin.weibo.SyncWeiboHeadShotTask",
						"runSync exception!", exp);
				task.handler.post(new SyncResultRunnable(task,false));
				return;
			}
			// Reached only when parsing and the download raise no exception.
			task.handler
					.post(new UploadHeadShotRunnable(this, headShotPath));
		}
	}
}
