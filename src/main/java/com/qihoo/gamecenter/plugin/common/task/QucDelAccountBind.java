/*
 * Removes a phone-number binding: it sends qid and account to CommonAccount.delAccountBind through
 * the passport URL and returns the raw response, or null if no URL is built.
 */
package com.qihoo.gamecenter.plugin.common.task;

import android.content.Context;

import com.qihoo.gamecenter.plugin.common.quc.QucIntfUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.HashMap;

public class QucDelAccountBind extends BaseAsyncTask {

	public static final String TYPE_PHONE_NUM = "2";

	public QucDelAccountBind(Context context) {
		super(context, null);
	}

	@Override
	protected String doInBackground(String... params) {
		String content = null;
		HashMap map = new HashMap();
		map.put("method", "CommonAccount.delAccountBind");
		map.put("type", TYPE_PHONE_NUM); //type值,此处只允许类型为：手机
		// params must hold qid then account.
		map.put("qid", params[0]);
		map.put("account", params[1]);
		String url = QucIntfUtil.getPassortUrl(map,Utils.getAppId(mContext));
		if (url != null) {
			content = httpContentDelegate.doGetHttpResp(url);
		}
		return content;
	}
}
