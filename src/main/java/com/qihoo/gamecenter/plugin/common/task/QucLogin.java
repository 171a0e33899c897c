/*
 * Logs in with the username and password given at construction: it builds a login URL with the
 * requested fields and app id, then fetches it through doGetLoginInfo.
 */
package com.qihoo.gamecenter.plugin.common.task;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.account.LoginUtils;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

public class QucLogin extends BaseAsyncTask {

	private static final String TAG = "QucLogin";
	
	private String mUserName;
	/**
	 * Stored exactly as passed to the constructor and forwarded unchanged to getQucLoginUrl.
	 */
	private String mMd5Pwd;
	private String mFields;

	public QucLogin(Context context, String username, String password,String fields) {
		super(context, null);
		this.mUserName = username;
		this.mMd5Pwd = password;
		this.mFields = fields;
	}

	@Override
	protected String doInBackground(String... params) {
		String content = null;
		// An empty username or password returns null with no request; execute params are never
		// read.
		if (!TextUtils.isEmpty(mUserName) && !TextUtils.isEmpty(mMd5Pwd)) {
			int appid = Utils.getAppId(mContext);
			String url = LoginUtils.getQucLoginUrl(mUserName, mMd5Pwd,mFields, true, null,null, appid);
			if (url != null) {
				content = httpContentDelegate.doGetLoginInfo(url,1);
			}
		}

		return content;
	}

}
