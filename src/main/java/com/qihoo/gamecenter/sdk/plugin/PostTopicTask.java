/*
 * Posts a new forum thread in the background with the cookies stored in BBSHelper and returns the
 * server reply. values holds the forum id, subject, message and an optional attachment id, in that
 * order, and all four elements must be present.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.http.HttpExecutor;
import com.qihoo.gamecenter.plugin.common.task.BaseAsyncTask;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public final class PostTopicTask extends BaseAsyncTask {
	private HttpExecutor httpExecutor;

	public PostTopicTask(Context context, Intent intent) {
		super(context, intent);
		httpExecutor = HttpExecutor.newInstance(context);
	}

	@Override
	protected final String doInBackground(String... values) {
		SdkLog.debug("PostTopicTask", "ForumId = " + values[0]
				+ ", subject = " + values[1] + ", content = "
				+ values[2] + ", AttachId = " + values[3]);
		String fid = values[0];
		// A null or empty forum id becomes an empty string, so trim() in the URL format below is
		// never called on null.
		if (TextUtils.isEmpty(fid)) {
			fid = "";
		}
		UrlEncodedFormEntity postEntity = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("subject", values[1]));
			params.add(new BasicNameValuePair("message", values[2]));
			// An attachment id such as 42 adds the field attachnew[42][description] with an empty
			// value.
			if (!TextUtils.isEmpty(values[3])) {
				params.add(new BasicNameValuePair("attachnew[" + values[3] + "][description]", ""));
			}
			postEntity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpExecutor.setCookies(BBSHelper.cookies);
		String postUrl = String.format("https://forum.example/forum.php?mod=post&action=newthread&formhash=json&fid=%1$s&topicsubmit=yes&infloat=yes&handlekey=fastnewpost&tj=zhushou", fid.trim());
		return httpExecutor.doPost(postUrl, postEntity);
	}
}
