/*
 * Fetches security info for one account through CommonAccount.getSecurityInfo and returns the raw
 * response, or null if the passport URL is null.
 */
package com.qihoo.gamecenter.plugin.common.task;

import android.content.Context;

import com.qihoo.gamecenter.plugin.common.quc.QucIntfUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.HashMap;

public class QucGetSecurityInfo extends BaseAsyncTask {

	public QucGetSecurityInfo(Context context) {
		super(context, null);
	}

	@Override
	protected String doInBackground(String... params) {
		String content = null;
		HashMap map = new HashMap();
		map.put("method", "CommonAccount.getSecurityInfo");
		// params[0] is the qid and must be present.
		map.put("qid", params[0]);
		String url = QucIntfUtil.getPassortUrl(map,Utils.getAppId(mContext));
		if (url != null) {
			content = httpContentDelegate.doGetHttpResp(url);
		}
		return content;
	}

}
