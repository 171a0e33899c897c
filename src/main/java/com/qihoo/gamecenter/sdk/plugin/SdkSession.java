/*
 * Stateless static helpers shared by the plugins; most forward to Utils, ViewUtils,
 * SdCardConfigMgr, CookieUtils2 or DatabaseHelper. The relation-server protocol lives in
 * generateNonce, generateDesKey, buildSignedUrl and decryptResponse, which RelationCallTask uses
 * for every request. The contact helpers map a phone hash to a number through a DatabaseHelper
 * table and rebuild that table from the address book on a miss. RANDOM is the only state and is
 * shared by the nonce and key generators.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.EditText;

import com.qihoo.gamecenter.plugin.common.account.AccountUtils;
import com.qihoo.gamecenter.plugin.common.utils.DrawableUtil;
import com.qihoo.gamecenter.plugin.common.utils.EncryptUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.buildin.Matrix;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SDK 会话级的静态工具：结果 JSON、关系服务器的签名与加解密、好友昵称、网络与键盘等。
 */
public final class SdkSession {

	private static final String TAG = "SdkSession";
	/**
	 * 62 symbols, so generateDesKey picks each of its 8 characters from 62 choices.
	 */
	private static final String KEY_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final SecureRandom RANDOM = new SecureRandom();

	public static int dipToPx(Context context, float dp) {
		return Utils.dip2px(context, dp);
	}

	public static int dip2px(Context context, float dp) {
		return Utils.dip2px(context, dp);
	}

	public static boolean isMdpiScreen(Context context) {
		return Utils.isMDpi(context);
	}

	/** 插件回调的结果：{"errno":code,"errmsg":msg} */
	public static String buildErrorResponse(int code, String msg) {
		// For (400, "http request exception") the result is {"errno":400,"errmsg":"http request
		// exception"}; a null msg leaves errmsg out, since JSONObject.put with null removes the
		// key.
		JSONObject json = new JSONObject();
		try {
			json.put("errno", code);
			json.put("errmsg", msg);
		} catch (Exception e) {
			Logger.error(TAG, "buildErrorResponse", e);
		}
		return json.toString();
	}

	public static String buildResult(int code, String msg) {
		return buildErrorResponse(code, msg);
	}

	public static String makeErrorResult(int code, String msg) {
		return buildErrorResponse(code, msg);
	}

	public static String generateNonce() {
		// %016x pads to 16 hex digits and prints a negative long as its unsigned value, so every
		// nonce is exactly 16 characters.
		return String.format("%016x", RANDOM.nextLong());
	}

	/** 每次请求的8位DES密钥 */
	public static String generateDesKey() {
		char[] key = new char[8];
		for (int i = 0; i < key.length; i++) {
			// nextInt(62) returns 0 to 61, always a valid index into KEY_CHARS.
			key[i] = KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length()));
		}
		return new String(key);
	}

	/**
	 * 关系/社交服务器的请求地址：base + 明文参数；ep = Base64(DES(加密参数串, desKey))，
	 * ek = desKey（服务器用它加密返回内容）；sign = md5(明文与签名参数按名排序的 "名=值" 串 + desKey)。
	 */
	public static String buildSignedUrl(String baseUrl, List plain, List secret, List signed, String desKey) {
		// baseUrl must already end in ? because join adds no leading separator; every shown caller
		// passes a URL ending in ?.
		StringBuilder url = new StringBuilder(baseUrl).append(join(plain));
		// With no secret pairs the ep parameter is left out entirely, but ek and sign are still
		// added.
		if (secret != null && !secret.isEmpty()) {
			url.append("&ep=").append(urlEncode(EncryptUtil.encryptStr(join(secret), desKey)));
		}
		// Names are sorted by the TreeMap, and a name present in both lists keeps the signed
		// list's value because it is put last; a null value signs as an empty string, matching how
		// join encodes it.
		TreeMap<String, String> sorted = new TreeMap<String, String>();
		for (List list : new List[] { plain, signed }) {
			for (int i = 0; list != null && i < list.size(); i++) {
				NameValuePair2 pair = (NameValuePair2) list.get(i);
				sorted.put(pair.name, pair.value == null ? "" : pair.value);
			}
		}
		StringBuilder source = new StringBuilder();
		for (String name : sorted.keySet()) {
			// Pairs are joined with no separator and the values stay unencoded, so access_token=T,
			// appid=A and nonce=N sign as access_token=Tappid=Anonce=N, with desKey appended
			// before hashing.
			source.append(name).append('=').append(sorted.get(name));
		}
		return url.append("&ek=").append(desKey).append("&sign=")
				.append(Md5Utils.md5(source.append(desKey).toString())).toString();
	}

	private static String join(List pairs) {
		StringBuilder sb = new StringBuilder();
		for (Object o : pairs) {
			NameValuePair2 pair = (NameValuePair2) o;
			// The first pair gets no leading &, so an empty list gives an empty string and the URL
			// is just baseUrl.
			sb.append(sb.length() == 0 ? "" : "&").append(pair.name).append('=').append(urlEncode(pair.value));
		}
		return sb.toString();
	}

	private static String urlEncode(String value) {
		try {
			// A null value becomes an empty string, and URLEncoder writes a space as +.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}

	/** 用请求时的 desKey 解密服务器返回的 Base64 DES 密文 */
	public static String decryptResponse(String body, String desKey) {
		return EncryptUtil.decryptStr(body, desKey);
	}

	public static byte[] encrypt(byte[] data, byte[] key) {
		return DesCipher.desEncrypt(data, key);
	}

	public static byte[] decrypt(byte[] data, byte[] key) {
		try {
			// Any failure, such as a key that is not 8 bytes or bad padding, lands in the catch
			// and returns null instead of throwing.
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
			return cipher.doFinal(data);
		} catch (Exception e) {
			return null;
		}
	}

	public static String digest(String text) {
		return Md5Utils.md5(text);
	}

	/** SDK 版本号，HTTP 客户端据此组成 User-Agent "Qhopensdk-版本" */
	public static String getVersion() {
		return Matrix.getVersion(null);
	}

	/**
	 * Like the six getters after it, this returns the version string itself, so what
	 * RelationCallTask passes as client config is the version.
	 */
	public static String getUserAgent() {
		return getVersion();
	}

	public static String getClientConfig() {
		return getVersion();
	}

	public static String getSessionId() {
		return getVersion();
	}

	public static String getNetConfig() {
		return getVersion();
	}

	public static String getSessionToken() {
		return getVersion();
	}

	public static String getHttpParams() {
		return getVersion();
	}

	public static String getSessionConfig() {
		return getVersion();
	}

	public static String getTimestamp() {
		// Seconds since the epoch, truncated by integer division.
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * checkNetwork, isNetworkValid and toastIfNetworkUnavailable all make the same call; the last
	 * one discards the boolean.
	 */
	public static boolean checkNetwork(Context context, String message, String skin) {
		return ViewUtils.checkNetwork(context, message, skin);
	}

	public static boolean isNetworkValid(Context context, String message, String skin) {
		return ViewUtils.checkNetwork(context, message, skin);
	}

	public static void toastIfNetworkUnavailable(Activity activity, String message, String skin) {
		ViewUtils.checkNetwork(activity, message, skin);
	}

	public static boolean isNetworkAvailable(Context context) {
		return ViewUtils.isNetworkAvailable(context);
	}

	public static boolean isWapNetwork(Context context) {
		return Utils.isMobileWap(context);
	}

	public static void showMessage(Context context, int code, String msg, boolean show) {
		Utils.netErrorToast(context, code, msg, show);
	}

	public static void hideKeyboard(Activity activity) {
		Utils.inputMethodHideNotAlways(activity);
	}

	/**
	 * Does exactly what hideKeyboard and prepareWindow do.
	 */
	public static void prepareAutoLogin(Activity activity) {
		Utils.inputMethodHideNotAlways(activity);
	}

	public static void prepareWindow(Activity activity) {
		Utils.inputMethodHideNotAlways(activity);
	}

	/** “返回勾选”：收起键盘，回到表单 */
	public static void closeAccount(Context context) {
		// A context that is not an Activity does nothing, because the keyboard helper needs an
		// Activity.
		if (context instanceof Activity) {
			Utils.inputMethodHideNotAlways((Activity) context);
		}
	}

	public static void showSoftInput(Activity activity, EditText edit) {
		ViewUtils.showKeyboard(activity, edit);
	}

	public static void setScreenOrientation(boolean landscape, Activity activity) {
		// landscape true selects landscape; PromptDialogLauncher passes true when its extra is
		// missing.
		DrawableUtil.setOrientation(landscape, activity);
	}

	public static void ensureSession(Activity activity) {
		Utils.initLayoutScale(activity);
	}

	public static String getBackgroundName(boolean landscape) {
		return landscape ? "game_login_bg_land.png" : "game_login_bg_port.png";
	}

	/** 确认框：确定回调 "true"，取消回调 "false" */
	public static void showConfirmDialog(Context context, Intent intent, String title, String message,
			String okLabel, final IDispatcherCallback callback) {
		// The callback must not be null, because both buttons call it without a check; title and
		// message are added in that order.
		ConfirmDialog dialog = new ConfirmDialog(context, intent.getStringExtra("insdk_version"));
		dialog.addMessage(title);
		dialog.addMessage(message);
		dialog.setConfirmButton(okLabel, new DialogCallback() {
			@Override
			public void onAction() {
				callback.onFinished("true");
			}
		});
		// The cancel label always comes from PluginString.cancel, while the confirm label comes
		// from the caller.
		dialog.setCancelButton(StringResolver.getString(PluginString.cancel), new DialogCallback() {
			@Override
			public void onAction() {
				callback.onFinished("false");
			}
		});
		dialog.show();
	}

	/** 本机可用手机号一键登录（SIM卡就绪） */
	public static boolean hasCachedLogin(Context context) {
		return ViewUtils.isPhoneRegisterSupported(context);
	}

	/** 账号是否为本机保存的手机（QT）账号 */
	public static boolean isPhoneAccount(Context context, String account) {
		return SdCardConfigMgr.matchesQtAccount(context, account);
	}

	public static JSONObject getDeviceLoginInfo() {
		return SdCardConfigMgr.readAccountInfo();
	}

	public static JSONObject getLocalTokenJson() {
		// Same call as getDeviceLoginInfo.
		return SdCardConfigMgr.readAccountInfo();
	}

	public static String getCachedQid() {
		return CookieUtils2.getCachedQid();
	}

	public static String getQid(Context context) {
		return CookieUtils2.getQid(context);
	}

	public static String getStoragePath(String subDir) {
		String dir = SdCardConfigMgr.getUserCacheFolder();
		// With a null cache folder, subDir comes back as a relative path, so getStoragePath("img")
		// gives img; otherwise it gives folder/img.
		return (dir == null ? "" : dir + "/") + subDir;
	}

	public static boolean isComponentRegistered(Context context, String className) {
		// getReceiverInfo throws when no receiver with that class is declared, so only broadcast
		// receivers count, not activities or services.
		try {
			context.getPackageManager().getReceiverInfo(new ComponentName(context, className), 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** 按手机号MD5在联系人缓存表中找号码 */
	public static String findPhone(Context context, String phoneMd5) {
		// Reads only the cached table; decodePhone falls back to queryPhone when this returns
		// empty.
		return DatabaseHelper.getInstance(context).getPhoneByMd5(phoneMd5);
	}

	/** 读取通讯录重建“MD5→号码”缓存表，返回与 phoneMd5 对应的号码（没有时为空串） */
	public static String queryPhone(Context context, String phoneMd5) {
		// Every contact row is collected, not just the match, so one call rebuilds the whole
		// table.
		List<JSONObject> rows = new ArrayList<JSONObject>();
		String found = "";
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				// Spaces and hyphens are removed first, so 138 0013-8000 becomes 13800138000; the
				// hash is taken of the number after getFormalPhoneNum, or of the stripped number
				// when that returns null.
				String raw = cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[\\s-]", "");
				String phone = AccountUtils.getFormalPhoneNum(raw) == null ? raw : AccountUtils.getFormalPhoneNum(raw);
				String md5 = Md5Utils.md5(phone);
				rows.add(new JSONObject().put("nick", cursor.getString(0)).put("md5", md5).put("phone", phone));
				// When several contacts share a number, the last matching row wins.
				if (md5.equals(phoneMd5)) {
					found = phone;
				}
			}
		} catch (Exception e) {
			// An exception stops the scan, but the rows read so far are still written below.
			Logger.error(TAG, "queryPhone", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		DatabaseHelper db = DatabaseHelper.getInstance(context);
		// The table is cleared even when the query failed or found nothing, so an unreadable
		// address book leaves it empty.
		db.clearContactsMap();
		db.addContactsWithMd5(rows);
		return found;
	}

	public static String decodePhone(Context context, String phoneMd5) {
		String phone = findPhone(context, phoneMd5);
		// Cache first; only an empty cache result triggers the full address book scan and table
		// rebuild.
		return TextUtils.isEmpty(phone) ? queryPhone(context, phoneMd5) : phone;
	}

	public static String decode(Context context, String phoneMd5) {
		return decodePhone(context, phoneMd5);
	}

	/** 好友显示名：非本人且通讯录里有该号码时用联系人名，否则用昵称 */
	public static String buildDisplayName(Context context, String nick, String qid, String phone, String extra,
			boolean isSelf) {
		// Entries for the user and entries without a phone skip the contacts lookup.
		if (!isSelf && !TextUtils.isEmpty(phone)) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(
						Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone)),
						new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
				// A contact with an empty display name falls through to the nick.
				if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
					return cursor.getString(0);
				}
			} catch (Exception e) {
				Logger.error(TAG, "buildDisplayName", e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		// A null or empty nick falls back to qid, so a friend with nick "" and qid 123 shows as
		// 123.
		return TextUtils.isEmpty(nick) ? qid : nick;
	}

	public static String getUserName(Context context, String nick, String qid, String phone, String extra,
			boolean isSelf) {
		return buildDisplayName(context, nick, qid, phone, extra, isSelf);
	}

	/** 每个好友项：服务器只给 id 时补上 qid */
	public static void processEntry(JSONObject entry) {
		try {
			// An existing qid is never overwritten, and an entry with neither key is left as it
			// is.
			if (!entry.has("qid") && entry.has("id")) {
				entry.put("qid", entry.get("id"));
			}
		} catch (Exception e) {
			Logger.error(TAG, "processEntry", e);
		}
	}

	/** 把 json[key]（好友数组，或其下各个好友数组）中的昵称换成显示名；无法解析时原样返回 */
	public static String extractJsonField(Context context, String json, String key) {
		try {
			JSONObject root = new JSONObject(json);
			// For {"data":{"a":[...],"b":[...]}} each inner array is converted; for {"data":[...]}
			// the array itself is.
			Object data = root.opt(key);
			if (data instanceof JSONObject) {
				for (Iterator it = ((JSONObject) data).keys(); it.hasNext();) {
					ViewUtils.convertNicknames(context, ((JSONObject) data).optJSONArray((String) it.next()));
				}
			} else {
				ViewUtils.convertNicknames(context, root.optJSONArray(key));
			}
			return root.toString();
		} catch (Exception e) {
			// Any parse or conversion error returns the input text unchanged.
			return json;
		}
	}

	public static String getJsonValue(Context context, String json, String key) {
		return extractJsonField(context, json, key);
	}

	/** 对 json[key] 数组的每一项做 processEntry；无法解析时原样返回 */
	public static String wrapData(String json, String key) {
		try {
			JSONObject root = new JSONObject(json);
			JSONArray array = root.optJSONArray(key);
			// A missing key leaves the data as parsed; a non-object element throws, and the
			// original json comes back without the entries already processed.
			for (int i = 0; array != null && i < array.length(); i++) {
				processEntry(array.getJSONObject(i));
			}
			return root.toString();
		} catch (Exception e) {
			return json;
		}
	}

	public static String extractData(String json, String key) {
		return wrapData(json, key);
	}
}
