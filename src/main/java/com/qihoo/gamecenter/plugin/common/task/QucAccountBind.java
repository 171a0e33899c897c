/*
 * Binds a phone number to an account: it builds a CommonAccount.accountBind request, turns it into
 * a passport URL with the app id, and returns the raw response or null when no URL is built.
 */
package com.qihoo.gamecenter.plugin.common.task;

import android.content.Context;

import com.qihoo.gamecenter.plugin.common.quc.QucIntfUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.HashMap;

public class QucAccountBind extends BaseAsyncTask {

	public static final String TYPE_PHONE_NUM = "2";//type值,此处只允许类型为：手机

	public QucAccountBind(Context context) {
		super(context, null);
	}

	@Override
	protected String doInBackground(String... params) {
		String content = null;
		HashMap map = new HashMap();
		map.put("method", "CommonAccount.accountBind");
		map.put("type", TYPE_PHONE_NUM);//type值,此处只允许类型为：手机
		// Needs at least three params in the order qid, account, smscode; fewer throws
		// ArrayIndexOutOfBoundsException.
		map.put("qid", params[0]);//登录的QID
		map.put("account", params[1]);//手机号(账号)
		map.put("smscode", params[2]);//短信验证码
		String url = QucIntfUtil.getPassortUrl(map,Utils.getAppId(mContext));
		if (url != null) {
			content = httpContentDelegate.doGetHttpResp(url);
		}
		return content;
	}
}
