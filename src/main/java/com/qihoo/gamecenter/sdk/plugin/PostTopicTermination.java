/*
 * Handles the reply of PostTopicTask and reports to the poster's listener. It calls onSuccess with
 * the topic URL from content.data, or onFailure for a non-JSON reply, a non-zero or missing
 * error_code, or a success without a content object.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

import com.qihoo.gamecenter.plugin.common.task.BaseTaskTermination;
import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;

import org.json.JSONObject;

final class PostTopicTermination extends BaseTaskTermination {
	final BbsTopicPoster poster;

	PostTopicTermination(BbsTopicPoster bbstopicmanager, byte byte0) {
		this(bbstopicmanager);
	}

	private PostTopicTermination(BbsTopicPoster bbstopicmanager) {
		super();
		poster = bbstopicmanager;
	}

	@Override
	public final void callBack(String s, Context context) {
		SdkLog.debug("BBSTopicManager", "PostTopicTask ----------------> result = " + s);
		JSONObject obj = JsonUtil.toJSONObject(s);
		if (obj == null) {
			if (poster.listener != null) {
				poster.listener.onFailure();
			}
		} else {
			// A missing error_code defaults to -1 and counts as an error, which also shows the
			// reply's toast.
			int errorCode = obj.optInt("error_code", -1);
			if (errorCode == 0) {
				JSONObject data = obj.optJSONObject("content");
				if (data == null) {
					if (poster.listener != null) {
						poster.listener.onFailure();
					}
				} else {
					if (poster.listener != null) {
						// optString yields an empty string when data is absent, so onSuccess can
						// receive "".
						String topicUrl = data.optString("data");
						poster.listener.onSuccess(topicUrl);
					}
				}
			} else {
				super.showToast(obj, poster.context);
				if (poster.listener != null) {
					poster.listener.onFailure();
				}
			}
		}
	}
}
