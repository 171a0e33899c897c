/*
 * Asks the passport service whether an account exists. It sends params[0] as the account and
 * params[1] as its type in a CommonAccount.checkAccountExist GET, and returns the raw body.
 */
package com.qihoo.gamecenter.plugin.common.task;

import android.content.Context;

import com.qihoo.gamecenter.plugin.common.http.HttpExecutor;
import com.qihoo.gamecenter.plugin.common.quc.QucIntfUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.HashMap;

public class QucCheckAccountTask extends BaseAsyncTask {

	/**
	 * Values for the type field, supplied by the caller as params[1].
	 */
	public static final String TYPE_EMAIL = "1";
	public static final String TYPE_PHONE_NUM = "2";
	public static final String TYPE_ID = "3";
	public static final String TYPE_USER_NAME = "4";
	public static final String TYPE_NICK_NAME = "5";

	private HttpExecutor mHttpExecutor;

	public QucCheckAccountTask(Context context) {
		super(context, null);
		mHttpExecutor = HttpExecutor.newInstance(context);
	}

	@Override
	protected String doInBackground(String... params) {
		HashMap map = new HashMap();
		map.put("account", params[0]);
		map.put("type", params[1]);
		map.put("method", "CommonAccount.checkAccountExist");
		String url = QucIntfUtil.getPassortUrl(map,Utils.getAppId(mContext));
		// Goes through this task's own HttpExecutor, not httpContentDelegate.
		return mHttpExecutor.doGet(url);
	}
}
