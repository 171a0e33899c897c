/*
 * Holds the fields of a new forum topic and starts the post request. Callers set forumId, subject,
 * content and listener before calling submit, which PostImageTermination also calls after an image
 * upload.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public final class BbsTopicPoster {
	public Context context;
	public String forumId;
	public String imageUrl;
	public String subject;
	public String content;
	public PostTopicListener listener;
	public Intent intent;

	public BbsTopicPoster(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	public final void submit(String attachId) {
		// 执行发帖
		if (!TextUtils.isEmpty(attachId)) {
			// Example: content hi with attachId 12 becomes hi, two CRLF pairs, then
			// [attach]12[/attach].
			content = content + "\r\n\r\n[attach]" + attachId
					+ "[/attach]";
		}
		if (TextUtils.isEmpty(content)) {
			if (listener != null) {
				listener.onFailure();
			}
		} else {
			// The array order matches what PostTopicTask reads as values[0] to values[3].
			new PostTopicTask(context, intent).execute(new PostTopicTermination(this, (byte) 0), 
					new String[]{forumId, subject, content, attachId});
		}
	}
}
