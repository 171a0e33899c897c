/*
 * Requests a captcha through UserIntf.getCaptcha; no caller params are read, and it returns
 * whatever doGetCaptcha gives, or null without a URL.
 */
package com.qihoo.gamecenter.plugin.common.task;

import android.content.Context;

import com.qihoo.gamecenter.plugin.common.quc.QucIntfUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.HashMap;

public class QucGetCaptcha extends BaseAsyncTask {

	private static final String TAG = "QucGetCaptcha";

	public QucGetCaptcha(Context context) {
		super(context, null);
	}

	@Override
	public String doInBackground(String... params) {
		String content = null;
		HashMap map = new HashMap();
		map.put("method", "UserIntf.getCaptcha");
		String url = QucIntfUtil.getPassortUrl(map,Utils.getAppId(mContext));
		if (url != null) {
			// Uses the delegate's captcha-specific fetch instead of doGetHttpResp.
			content = httpContentDelegate.doGetCaptcha(url);
		}
		return content;
	}

}
