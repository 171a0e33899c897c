/*
 * Asks the passport service to send an SMS code. The request carries params[0] as the account,
 * params[1] as the condition and a device marker mid, and the raw response is returned, or null
 * when no URL is built.
 */
package com.qihoo.gamecenter.plugin.common.task;

import android.content.Context;

import com.qihoo.gamecenter.plugin.common.GarvoTorMd5Util;
import com.qihoo.gamecenter.plugin.common.quc.QucIntfUtil;
import com.qihoo.gamecenter.plugin.common.utils.LogUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.HashMap;

public class QucSendSmsCode extends BaseAsyncTask {

	private static final String TAG = "QucSendSmsCode";
	/**
	 * Values for the condition field, passed as params[1].
	 */
	public static final String CONDITION_ACCOUNT_EXIST = "1";
	public static final String CONDITION_ACCOUNT_NOT_EXIST = "2";

	public QucSendSmsCode(Context context) {
		super(context, null);
	}

	@Override
	protected String doInBackground(String... params) {
		String content = null;
		HashMap map = new HashMap();
		map.put("method", "CommonAccount.sendSmsCode");
		// mid is the lowercase MD5 of the device id.
		String mid = GarvoTorMd5Util.md5LowerCase(Utils.getDeviceId(mContext));
		LogUtil.d(TAG, "mid=" + mid);
		map.put("mid", mid);
		map.put("account", params[0]);
		map.put("condition", params[1]);
		String url = QucIntfUtil.getPassortUrl(map, Utils.getAppId(mContext));
		if (url != null) {
			content = httpContentDelegate.doGetHttpResp(url);
		}
		return content;
	}

}
