/*
 * Uploads one local image file to the forum in the background, using the session cookies that
 * BBSHelper holds from a login. It derives the content type from the file suffix, sends the file
 * as the Filedata part with filetype and type fields, and returns the server reply or null.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.http.FileInfo;
import com.qihoo.gamecenter.plugin.common.http.HttpExecutor;
import com.qihoo.gamecenter.plugin.common.task.BaseAsyncTask;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class PostImageUploadTask extends BaseAsyncTask {
	private HttpExecutor httpExecutor;

	public PostImageUploadTask(Context context, Intent intent) {
		super(context, intent);
		httpExecutor = HttpExecutor.newInstance(context);
	}

	@Override
	protected final String doInBackground(String... values) {
		String result = null;
		String fileSuffix = Utils.getFileSuffix(values[0]);
		// A path with no suffix skips the upload and returns null.
		if (!TextUtils.isEmpty(fileSuffix)) {
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("filetype", "." + fileSuffix));
			params.add(new BasicNameValuePair("type", "image"));
			String img = values[0];
			// 只支持 jpg、jpeg、gif、png 格式的图片
			String contentType;
			if (TextUtils.isEmpty(fileSuffix)) {
				contentType = null;
			} else if ("|jpg|jpeg|gif|png|".indexOf("|" + fileSuffix + "|") == -1) {
				contentType = null;
			} else {
				if ("jpg".equals(fileSuffix)) {
					contentType = "image/" + "jpeg";
				} else {
					contentType = "image/" + fileSuffix;
				}
				SdkLog.debug("BBSHelper", "getImageContenType() ----> contentType = " + contentType);
			}
			FileInfo fileInfo = new FileInfo(img, contentType, "Filedata");
			// 设置要使用的cookies
			httpExecutor.setCookies(BBSHelper.cookies);
			try {
				result = httpExecutor.upload("https://forum.example/misc.php?mod=swfupload&action=swfupload&operation=upload&from=mobile&tj=zhushou",
						params, fileInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
