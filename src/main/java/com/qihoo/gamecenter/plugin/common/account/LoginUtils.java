/*
 * Builds the login request URL for the account service from a user name, a password value, and
 * optional captcha and field values, logging each input with the password masked. The parameters
 * go into a map that QucIntfUtil.getPassortUrl turns into the URL for the given app id.
 */
package com.qihoo.gamecenter.plugin.common.account;

import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.quc.QucIntfUtil;
import com.qihoo.gamecenter.plugin.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginUtils {

	private static final String TAG = "LoginUtils";

	public static String getQucLoginUrl(String loginName, String md5Password, String fields, boolean ignoreCaptcha, String sc, String uc, int appId) {

		LogUtil.d(TAG, "username=" + loginName);
        LogUtil.d(TAG, "md5pwd=" + (md5Password == null ? null : "***"));
        LogUtil.d(TAG, "fields=" + fields);
        LogUtil.d(TAG, "ignoreCaptcha=" + ignoreCaptcha);
        LogUtil.d(TAG, "sc=" + sc);
        LogUtil.d(TAG, "uc=" + uc);
        LogUtil.d(TAG, "appId=" + appId);

		Map<String, String> params = new HashMap<String, String>();

		params.put("method", "UserIntf.login");
		params.put("des", "0");

        // sc/uc are only sent when the captcha is not ignored
        if (ignoreCaptcha) {
			params.put("ignore_captcha", "1");
		} else {

			params.put("ignore_captcha", "0");

			// Both captcha values must be non-empty; if either is missing, neither is sent.
			if ((!TextUtils.isEmpty(sc)) && (!TextUtils.isEmpty(uc))) {
				params.put("sc", sc);
				params.put("uc", uc);
			}
		}

		params.put("is_keep_alive", "0");
		params.put("username", loginName);
		params.put("password", md5Password);

        // fields is added only when non-empty.
        if (!TextUtils.isEmpty(fields)) {
            params.put("fields", fields);

        }

		return QucIntfUtil.getPassortUrl(params, appId);
	}

}
