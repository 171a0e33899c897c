/*
 * Handles the image upload reply, then submits the topic through BbsTopicPoster, attaching the
 * upload's aid when the reply carries one.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

import com.qihoo.gamecenter.plugin.common.task.BaseTaskTermination;
import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;

import org.json.JSONObject;

public final class PostImageTermination extends BaseTaskTermination {

	final BbsTopicPoster poster;
	
	public PostImageTermination(BbsTopicPoster poster, byte b) {
		this.poster = poster;
	}

	@Override
	public final void callBack(String s, Context context) {
		SdkLog.debug("BBSTopicManager", "PostImageTask ----------------> result = " + s);
		JSONObject obj = JsonUtil.toJSONObject(s);
		String imageURL = null;
		String attachedId = null;
		if (obj != null) {
			// A missing error_code defaults to -1 and is treated as an error.
			int errorCode = obj.optInt("error_code", -1);
			if (errorCode == 0) {
				// 解析返回内容
				JSONObject contentObj = obj.optJSONObject("content");
				if (contentObj != null) {
					imageURL = contentObj.optString("imgurl");
					attachedId = contentObj.optString("aid");
				}
			} else {
				// 显示错误信息
				super.showToast(obj, poster.context);
				if (poster.listener != null) {
					poster.listener.onFailure();
				}
				// An error reply ends the flow here, and the topic is not posted.
				return;
			}
		}
		// A reply that is not JSON, or a success without a content object, still reaches submit
		// with a null attachedId, so the topic is posted without an attachment.
		SdkLog.debug("BBSTopicManager", "PostImageTask: imageURL = " + imageURL + ", attachedId = " + attachedId);
		// 执行发帖
		poster.submit(attachedId);
	}
}
