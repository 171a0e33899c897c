/*
 * Builds signed request URLs for binding a Weibo account and for replacing its token. It also
 * holds helpers for progress text, for reading a uid out of token JSON, and for a per-account
 * refresh-canceled preference flag. Both URL builders follow the same steps: collect parameters in
 * a HashMap, sort the entries by key and join them as key=value with no separator. They then
 * append a fixed suffix, hash the result into sig, and emit the URL-encoded parameters plus sig as
 * the query string.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 微博登录工具类。
 *
 */
public final class WeiboLoginUtil {

	/**
	 * Creates the bind url.
	 *
	 * @param intent the intent
	 * @param info the info
	 * @return the string
	 */
	public static String buildBindUrl(Intent intent,
			WeiboUserInfo info) {
		String appImei = ParamEncoder.getAppImei(intent);
		String insdkVersion = ParamEncoder.getInsdkVersion(intent);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "UserIntf.checkQihooUserAndBindToAppuid");
		map.put("bind_app", "Sina");
		map.put("bind_uid", info.uid);
		map.put("oauth_token", info.toTokenJson());
		map.put("bind_uname", info.uname);
		map.put("bind_email", info.email);
		map.put("ov", "2.0");
		// The device id is passed through AccountEncoder.hash before it is sent.
		map.put("mid", AccountEncoder.hash(appImei));
		map.put("des", "0");
		map.put("v", "Qhopensdk-".concat(insdkVersion));
		map.put("from", LoginConfig.getChannel());
		map.put("format", "json");
		List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(
				map.entrySet());
		// Sorting makes the signature independent of HashMap iteration order. For example, des
		// sorts before format, and format before from, because o comes before r.
		Collections.sort(infoIds, new ParamKeyComparator());
		String tmp = "";

		// The signed text uses raw, unencoded values with nothing between pairs, for example
		// bind_app=Sinabind_email=…, so any change to a key or value changes sig.
		for (int i = 0; i < infoIds.size(); i++)
			tmp = tmp + (String) (infoIds.get(i)).getKey()
					+ "=" + (String) (infoIds.get(i)).getValue();
		tmp = tmp + "YOUR_SIGN_SECRET";
		String sig = AccountEncoder.hash(tmp);
		StringBuilder sb = new StringBuilder();
		// The query uses HashMap iteration order, not the sorted order used for the signature.
		for (String key : map.keySet())
		{
			String value = map.get(key);
			try
			{
				// If encoding fails the raw value is kept. A null value, such as an unset uname,
				// makes URLEncoder throw, so the text null is appended, just as it is in the
				// signed string.
				value = URLEncoder.encode(map.get(key), "UTF-8");
			} catch (Exception localException1)
			{
			}
			sb.append("&" + key + "=" + value);
		}
		// Removes the & written before the first pair.
		sb.delete(0, 1);
		sb.append("&sig=" + sig);

		return "https://login.example/intf.php?" + sb.toString();
	}

	/**
	 * Gets the uid from token.
	 *
	 * @param token the token
	 * @return the uid from token
	 */
	public static String getUidFromToken(String token) {
		AppLog.debug("Plugin.weibo.WeiboLoginUtil", "getUidFromWeiboToken Entry!");
		AppLog.debug("Plugin.weibo.WeiboLoginUtil", TextUtils.isEmpty(token) ? "token empty" : "token present");
		String uid = null;
		if (!TextUtils.isEmpty(token))
		{
			try
			{
				// getString throws when uid is missing; the exception is logged and null is
				// returned, the same as for an empty token.
				uid = new JSONObject(token).getString("uid");
			} catch (Exception e)
			{
				AppLog.error("Plugin.weibo.WeiboLoginUtil", "getUidFromWeiboToken Exception!",e);
			}
		}
		return uid;
	}

	/**
	 * Gen weibo login progress param.
	 *
	 * @param accountInfo the acct
	 * @return the map
	 */
	public static Map buildProgressParams(WeiboUserInfo accountInfo) {
		AppLog.debug("Plugin.weibo.WeiboLoginUtil", "genWeiboLoginProgressParam Entry!");
		Map map = null;

		// A null accountInfo yields a null map, not an empty one.
		if (accountInfo != null)
		{
			AppLog.debug("Plugin.weibo.WeiboLoginUtil", "account uid: " + accountInfo.uid);
			// HTML for the progress text: the service label in grey followed by the user name in
			// orange.
			String msg = "<font color='#666666'>"
					+ StringResolver
							.getString(PluginString.user_sinaweibo)
					+ "</font>&nbsp;<font color='#ff7f16'>"
					+ accountInfo.uname + "</font>";
			map = new HashMap();
			map.put("login_progress_msg", msg);
		}
		return map;
	}

	/**
	 * Sets the refresh canceled.
	 *
	 * @param context the context
	 * @param qihoo_account the qihoo_account
	 */
	public static void setRefreshCanceled(Context context, String qihoo_account) {
		// The preference key joins a fixed prefix with the account, so each account has its own
		// flag; a null account gives a key ending in null.
		PrefsStore.setSharedBoolean(context, "weibo_refresh_canceled" + qihoo_account, true);
	}

	/**
	 * Creates the replace token url.
	 *
	 * @param intent the intent
	 * @param info the info
	 * @return the string
	 */
	public static String buildReplaceTokenUrl(Intent intent,
			WeiboUserInfo info) {
		// Same signing scheme as buildBindUrl, but with the replace-token method and
		// login_status=1, and without bind_uname or bind_email.
		String mid = ParamEncoder.getAppImei(intent);
		String sdkVersion = ParamEncoder.getInsdkVersion(intent);

		Map params = new HashMap();
		params.put("method", "UserIntf.replaceAppOauthTokenByApp");
		params.put("bind_app", "Sina");
		params.put("bind_uid", info.uid);
		params.put("oauth_token", info.toTokenJson());
		params.put("login_status", "1");
		params.put("ov", "2.0");
		params.put("mid", AccountEncoder.hash(mid));
		params.put("des", "0");
		params.put("v", "Qhopensdk-".concat(sdkVersion));
		params.put("from", LoginConfig.getChannel());
		params.put("format", "json");

		List infos = new ArrayList(params.entrySet());
		Collections
				.sort(infos, new ParamKeyOrderComparator());

		String p = "";
		for (int i = 0; i < infos.size(); i++)
		{
			p = p + (String) ((Map.Entry) infos.get(i)).getKey() + "=" + (String) ((Map.Entry) infos.get(i)).getValue();
		}
		p = p + "YOUR_SIGN_SECRET";
		String sig = AccountEncoder.hash(p);
		StringBuilder sb = new StringBuilder();

		Set set = params.keySet();
		for (Iterator iterator = set.iterator(); iterator.hasNext();)
		{
			String key = (String) iterator.next();
			String value = (String) params.get(key);
			try
			{
				value = URLEncoder.encode((String) params
						.get(key), "UTF-8");
			} catch (Exception e)
			{
			}
			sb.append("&" + key + "=" + value);
		}
		sb.delete(0, 1);
		sb.append("&sig=" + sig);

		return "https://login.example/intf.php?" + sb.toString();
	}

	/**
	 * Checks if is refresh canceled.
	 *
	 * @param context the context
	 * @param userId the userId
	 * @return boolean
	 */
	public static boolean isRefreshCanceled(Context context, String userId) {
		// Reads with the same key scheme that setRefreshCanceled writes.
		return PrefsStore.getSharedBoolean(context, "weibo_refresh_canceled" + userId);
	}
}
