/*
 * Sends the current user's Q and T cookie values with a destination URL to UserIntf.loginToSe and
 * returns the response body. Execute params are ignored, and the request uses this task's own
 * HttpExecutor with DefaultResponseHandler.
 */
package com.qihoo.gamecenter.plugin.common.task;

import android.content.Context;
import android.net.Uri;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.http.HttpExecutor;
import com.qihoo.gamecenter.plugin.common.http.HttpExecutor.DefaultResponseHandler;
import com.qihoo.gamecenter.plugin.common.quc.QucIntfUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.HashMap;

public class QucLoginToSeTask extends BaseAsyncTask {

	private static final String TAG = "QucLoginToSeTask";

	private HttpExecutor mHttpExecutor;

	public QucLoginToSeTask(Context context) {
		super(context, null);
		mHttpExecutor = HttpExecutor.newInstance(context);
	}

	@Override
	protected String doInBackground(String... params) {
		String dest_url = "http://forum.example/mobile/nameduser.html";
		HashMap map = new HashMap();
		// The destination is URI-encoded before getPassortUrl builds the request URL.
		map.put("dest_url", Uri.encode(dest_url));
		// Read from CurrentUser at run time, so the values are those current when the task
		// executes.
		String Q_value = CurrentUser.getCookie("Q");
		map.put("Q", Q_value);
		String T_value = CurrentUser.getCookie("T");
		map.put("T", T_value);
		map.put("method", "UserIntf.loginToSe");
		String url = QucIntfUtil.getPassortUrl(map,Utils.getAppId(mContext));
		String content = mHttpExecutor.doGet(url, new DefaultResponseHandler(), true);
		return content;
	}
}
