/*
 * Changes the username to params[0] through UserIntf.modifyUserName, sending the stored cookies
 * and saving the cookies returned.
 */
package com.qihoo.gamecenter.plugin.common.task;

import android.content.Context;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.http.HttpExecutor;
import com.qihoo.gamecenter.plugin.common.quc.QucIntfUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.HashMap;

public class QucModifyUserName extends BaseAsyncTask{
	
	private HttpExecutor mHttpExecutor;
	
	public QucModifyUserName(Context context) {
		super(context,null);
		mHttpExecutor = HttpExecutor.newInstance(context);
	}
	@Override
	protected String doInBackground(String... params) {
		String content;
		HashMap map = new HashMap();
		map.put("username", params[0]);
		map.put("method", "UserIntf.modifyUserName");
		String url =QucIntfUtil.getPassortUrl(map,Utils.getAppId(mContext));
		// Cookies have to be set before doGet so the request carries the session.
		mHttpExecutor.setCookies(CurrentUser.getCookieArray());
		content = mHttpExecutor.doGet(url);
		// Saving after the call keeps any cookies the server updated for later requests.
		CurrentUser.saveCookies(mHttpExecutor.getCookies());
		return content;
	}
	
}
