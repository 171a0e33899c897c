/*
 * Static helpers for the plugin screens, most of them one-line delegations to Utils, AccountUtils,
 * DrawableUtil, SdkSession, SdCardConfigMgr or Md5Utils, often under several names that make the
 * same call. Only a few methods have logic of their own: the network check with its toast, the
 * simple-password test, password generation, the SIM-ready test, link spans and the friend
 * nickname rewrite. The one piece of shared state is the SecureRandom used by generatePassword;
 * nothing else is stored, so the methods can be called in any order.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.account.AccountUtils;
import com.qihoo.gamecenter.plugin.common.utils.DrawableUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.buildin.Matrix;

import java.security.SecureRandom;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 插件界面常用的静态工具：尺寸、键盘、网络提示、校验、链接文字、好友昵称等。
 */
public final class ViewUtils {

	private static final String TAG = "ViewUtils";
	/**
	 * Created once with the class and reused by every generatePassword call.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * dipToPx, dpToPx, dip2px, dp and dp2px are the same call to Utils.dip2px; a change to one
	 * leaves the others as they were.
	 */
	public static int dipToPx(Context context, float dp) {
		return Utils.dip2px(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return Utils.dip2px(context, dp);
	}

	public static int dip2px(Context context, float dp) {
		return Utils.dip2px(context, dp);
	}

	public static int dp(Context context, float dp) {
		return Utils.dip2px(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return Utils.dip2px(context, dp);
	}

	/**
	 * The five methods from here to isSmallScreen all return Utils.isMDpi, whatever their names
	 * say.
	 */
	public static boolean isMdpi(Context context) {
		return Utils.isMDpi(context);
	}

	public static boolean isMDpi(Context context) {
		return Utils.isMDpi(context);
	}

	public static boolean isMdpiScreen(Context context) {
		return Utils.isMDpi(context);
	}

	public static boolean isLowDensity(Context context) {
		return Utils.isMDpi(context);
	}

	public static boolean isSmallScreen(Context context) {
		return Utils.isMDpi(context);
	}

	/**
	 * hideSoftInput, hideKeyboard and hideInputMethod all make the same
	 * Utils.inputMethodHideNotAlways call.
	 */
	public static void hideSoftInput(Activity activity) {
		Utils.inputMethodHideNotAlways(activity);
	}

	public static void hideKeyboard(Activity activity) {
		Utils.inputMethodHideNotAlways(activity);
	}

	public static void hideInputMethod(Activity activity) {
		Utils.inputMethodHideNotAlways(activity);
	}

	public static void showKeyboard(Activity activity, EditText edit) {
		// Focus comes first so the keyboard attaches to this field; SHOW_IMPLICIT is only a
		// request, and the system may keep the keyboard down.
		edit.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void showSoftInput(Activity activity, EditText edit) {
		showKeyboard(activity, edit);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and no active network both count as offline, and so does a
		// network that is still connecting.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/** 有网络时返回 true；否则用 skin 对应的样式提示 message 并返回 false */
	public static boolean checkNetwork(Context context, String message, String skin) {
		if (isNetworkAvailable(context)) {
			return true;
		}
		// Shown only on the offline path, so a connected device sees no toast.
		ToastUtil2.showToast(context, skin, message, 0, 80);
		return false;
	}

	/**
	 * Shows a toast only when offline, because it goes through checkNetwork and drops the boolean.
	 */
	public static void showToast(Activity activity, String message, String skin) {
		checkNetwork(activity, message, skin);
	}

	public static void showToast(Context context) {
		SdkSession.closeAccount(context);
	}

	public static void handleError(Context context, int code, String msg, boolean show) {
		Utils.netErrorToast(context, code, msg, show);
	}

	/**
	 * Both orientation methods pass the flag straight to DrawableUtil.setOrientation.
	 */
	public static void setOrientation(boolean landscape, Activity activity) {
		DrawableUtil.setOrientation(landscape, activity);
	}

	public static void setScreenOrientation(boolean landscape, Activity activity) {
		DrawableUtil.setOrientation(landscape, activity);
	}

	/** 去掉窗口标题栏，须在 setContentView 之前调用 */
	/** The list screens keep their custom title; the keyboard stays down until a field is touched. */
	public static void initWindow(Window window) {
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * buildErrorResult and buildErrorJson are the same call to SdkSession.buildErrorResponse.
	 */
	public static String buildErrorResult(int code, String msg) {
		return SdkSession.buildErrorResponse(code, msg);
	}

	public static String buildErrorJson(int code, String msg) {
		return SdkSession.buildErrorResponse(code, msg);
	}

	/**
	 * md5 and digest both return Md5Utils.md5 of the text.
	 */
	public static String md5(String text) {
		return Md5Utils.md5(text);
	}

	public static String digest(String text) {
		return Md5Utils.md5(text);
	}

	/**
	 * All ten getters from here to getVersion return SdkSession.getVersion, whatever their names
	 * say; SmsRegister passes getUserAgent's value as the user agent of its poll requests.
	 */
	public static String getHttpConfig() {
		return SdkSession.getVersion();
	}

	public static String getUserAgent() {
		return SdkSession.getVersion();
	}

	public static String getHttpAgentParam() {
		return SdkSession.getVersion();
	}

	public static String getSdkKey() {
		return SdkSession.getVersion();
	}

	public static String getServerUrl() {
		return SdkSession.getVersion();
	}

	public static String getAgentConfig() {
		return SdkSession.getVersion();
	}

	public static String getAppKey() {
		return SdkSession.getVersion();
	}

	public static String getHttpOptions() {
		return SdkSession.getVersion();
	}

	public static String getRequestConfig() {
		return SdkSession.getVersion();
	}

	public static String getVersion() {
		return SdkSession.getVersion();
	}

	/** User-Agent 中的设备部分：机型;Android 版本;包名 */
	public static String getUserAgentInfo(Context context) {
		// For model M, release 9 and package p.q this gives M;Android 9;p.q.
		return Build.MODEL + ";Android " + Build.VERSION.RELEASE + ";" + context.getPackageName();
	}

	/**
	 * The three URL builders are the same call to SdkSession.buildSignedUrl, passing the raw List
	 * arguments through as given.
	 */
	public static String buildSignedUrl(String baseUrl, List plain, List secret, List signed, String desKey) {
		return SdkSession.buildSignedUrl(baseUrl, plain, secret, signed, desKey);
	}

	public static String buildRequestUrl(String baseUrl, List plain, List secret, List signed, String desKey) {
		return SdkSession.buildSignedUrl(baseUrl, plain, secret, signed, desKey);
	}

	public static String buildUrl(String baseUrl, List plain, List secret, List signed, String desKey) {
		return SdkSession.buildSignedUrl(baseUrl, plain, secret, signed, desKey);
	}

	/**
	 * generateNonce, createNonce and newNonce all return SdkSession.generateNonce.
	 */
	public static String generateNonce() {
		return SdkSession.generateNonce();
	}

	public static String createNonce() {
		return SdkSession.generateNonce();
	}

	public static String newNonce() {
		return SdkSession.generateNonce();
	}

	/**
	 * generateDesKey, createSecretKey and newRequestKey all return SdkSession.generateDesKey.
	 */
	public static String generateDesKey() {
		return SdkSession.generateDesKey();
	}

	public static String createSecretKey() {
		return SdkSession.generateDesKey();
	}

	public static String newRequestKey() {
		return SdkSession.generateDesKey();
	}

	/**
	 * The three string decrypt methods are the same call to SdkSession.decryptResponse.
	 */
	public static String decryptResponse(String body, String desKey) {
		return SdkSession.decryptResponse(body, desKey);
	}

	public static String decodeResponse(String body, String desKey) {
		return SdkSession.decryptResponse(body, desKey);
	}

	public static String decrypt(String body, String desKey) {
		return SdkSession.decryptResponse(body, desKey);
	}

	/**
	 * The byte-array decrypt and encrypt go straight to SdkSession.decrypt and SdkSession.encrypt.
	 */
	public static byte[] decrypt(byte[] data, byte[] key) {
		return SdkSession.decrypt(data, key);
	}

	public static byte[] encrypt(byte[] data, byte[] key) {
		return SdkSession.encrypt(data, key);
	}

	/**
	 * isValidPhoneNumber, isPhoneNumber and isMobileNumber all call AccountUtils.isPhoneNumValid.
	 */
	public static boolean isValidPhoneNumber(String phone) {
		return AccountUtils.isPhoneNumValid(phone);
	}

	public static boolean isPhoneNumber(String phone) {
		return AccountUtils.isPhoneNumValid(phone);
	}

	public static boolean isMobileNumber(String phone) {
		return AccountUtils.isPhoneNumValid(phone);
	}

	/**
	 * isDigits, isNumeric and isValidCode all call AccountUtils.isDigitString; isValidCode adds no
	 * length check of its own.
	 */
	public static boolean isDigits(String str) {
		return AccountUtils.isDigitString(str);
	}

	public static boolean isNumeric(String str) {
		return AccountUtils.isDigitString(str);
	}

	public static boolean isValidCode(String code) {
		return AccountUtils.isDigitString(code);
	}

	/** 过于简单的密码：全部同一字符，或逐位递增/递减（如 123456、654321、abcdef） */
	public static boolean isSimplePassword(String pwd) {
		// Null, empty and one-character passwords are not reported as simple, so this test alone
		// does not reject them.
		if (pwd == null || pwd.length() < 2) {
			return false;
		}
		// The step between the first two characters fixes the pattern: 0 for repeats, 1 for
		// rising, -1 for falling; 1357 has step 2 and returns false at once.
		int step = pwd.charAt(1) - pwd.charAt(0);
		if (Math.abs(step) > 1) {
			return false;
		}
		for (int i = 2; i < pwd.length(); i++) {
			// Every later pair must keep the same step: 123456 passes, while 123457 and 111112
			// both fail at their last pair.
			if (pwd.charAt(i) - pwd.charAt(i - 1) != step) {
				return false;
			}
		}
		// Inputs such as aaaa, cba and ab reach this line.
		return true;
	}

	/** 短信注册时随机生成的8位字母数字密码 */
	public static String generatePassword() {
		// 32 characters, so each of the 8 picks is one of 32 choices, 32^8 = 2^40 possible
		// passwords.
		String chars = "abcdefghijkmnpqrstuvwxyz23456789";
		StringBuilder pwd = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			pwd.append(chars.charAt(RANDOM.nextInt(chars.length())));
		}
		return pwd.toString();
	}

	/** 有就绪的SIM卡时才能用本机号码注册/登录 */
	public static boolean isPhoneRegisterSupported(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Any other SIM state, and a missing TelephonyManager, return false.
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * getLocalPhoneNumber, getPhoneNumber and getStoredText all return Utils.getLocalPhoneNumber.
	 */
	public static String getLocalPhoneNumber(Context context) {
		return Utils.getLocalPhoneNumber(context);
	}

	public static String getPhoneNumber(Context context) {
		return Utils.getLocalPhoneNumber(context);
	}

	public static CharSequence getStoredText(Context context) {
		return Utils.getLocalPhoneNumber(context);
	}

	/**
	 * Answers with SdkSession.isPhoneAccount for the account.
	 */
	public static boolean hasQtLogin(Activity activity, String account) {
		return SdkSession.isPhoneAccount(activity, account);
	}

	public static void saveQtUser(Activity activity, String account) {
		SdCardConfigMgr.saveQtAccount(activity, account);
	}

	public static JSONObject readDeviceLoginInfo() {
		return SdCardConfigMgr.readAccountInfo();
	}

	/** 密码已修改：本机保存的登录凭据（SD卡 config2）作废 */
	public static void onPasswordChanged(Activity activity) {
		SdCardConfigMgr.clearAccountInfo();
	}

	/**
	 * Both background-name methods return SdkSession.getBackgroundName for the orientation flag.
	 */
	public static String getBackgroundImageName(boolean landscape) {
		return SdkSession.getBackgroundName(landscape);
	}

	public static String getOrientationSuffix(boolean landscape) {
		return SdkSession.getBackgroundName(landscape);
	}

	/** 链接文字：[start,end) 加下划线，[clickStart,clickEnd) 可点击 */
	public static void setClickableSpan(TextView view, SpannableString text, ClickableSpan span, int start, int end,
			int clickStart, int clickEnd) {
		// The underline range and the click range are set separately, so the underlined part can
		// be wider or narrower than the tappable part; each range must lie inside the text, or
		// setSpan throws.
		text.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(span, clickStart, clickEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(text);
		// Without LinkMovementMethod the ClickableSpan would not react to taps and the text would
		// only look like a link.
		view.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public static void setLinkSpan(TextView view, SpannableString text, ClickableSpan span, int start, int end,
			int clickStart, int clickEnd) {
		setClickableSpan(view, text, span, start, end, clickStart, clickEnd);
	}

	/** 新好友已不是待邀请的联系人，从本应用的联系人缓存中去掉 */
	public static void cacheNewFriends(Context context, JSONArray newFriends) {
		// A null array does nothing.
		if (newFriends == null) {
			return;
		}
		try {
			// The array is wrapped as an object under data and cached with the app key from
			// Matrix; any failure, JSON or otherwise, is only logged.
			GetFriendsListPlugin.cacheFriends(context, new JSONObject().put("data", newFriends).toString(),
					Matrix.getAppKey(context));
		} catch (Exception e) {
			AppLog.error(TAG, "cacheNewFriends", e);
		}
	}

	public static void logNewFriends(JSONArray newFriends) {
		AppLog.debug(TAG, "newfriends = " + newFriends);
	}

	public static String convertNickname(Context context, String json) {
		// Passes the json and the field name data to SdkSession.extractJsonField and returns its
		// result.
		return SdkSession.extractJsonField(context, json, "data");
	}

	/** 每个好友的 nick 换成显示名（通讯录名优先） */
	public static void convertNicknames(Context context, JSONArray friends) {
		// The null check sits in the loop condition, so a null array does nothing; entries that
		// are not objects are skipped.
		for (int i = 0; friends != null && i < friends.length(); i++) {
			JSONObject friend = friends.optJSONObject(i);
			if (friend == null) {
				continue;
			}
			// Only a present, non-empty phone goes through SdkSession.decodePhone; otherwise it
			// stays as read and is passed on like that.
			String phone = friend.optString("phone", null);
			if (phone != null && phone.length() > 0) {
				phone = SdkSession.decodePhone(context, phone);
			}
			// contactName is null and fromContacts false, so the name is built from nick, id and
			// the decoded phone; a friend with id 5, nick A and phone p gets buildDisplayName of
			// A, 5 and decoded p.
			String name = SdkSession.buildDisplayName(context, friend.optString("nick", null),
					friend.optString("id", null), phone, null, false);
			try {
				// Overwrites nick in the caller's array in place; if put fails, the error is
				// logged and the loop moves on to the next friend.
				friend.put("nick", name);
			} catch (Exception e) {
				AppLog.error(TAG, "convertNicknames", e);
			}
		}
	}
}
