/*
 * Collects stateless helpers plus two pieces of shared static state. sLayoutScale must be set by
 * initLayoutScale before parseSize shrinks anything. mCurrentBigItemTime is set by callers and
 * written to the pay_record preferences by saveCurrentBigItemTime, where getLastBigItemTime reads
 * it back. The other helpers convert dp and sp to pixels, read keys and the channel through
 * Matrix, and read device identifiers with empty-string fallbacks. They also sign request
 * parameters with MD5 and decode or scale bitmaps.
 */
package com.qihoo.gamecenter.plugin.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.qihoo.gamecenter.plugin.common.account.AccountUtils;
import com.qihoo.gamecenter.sdk.buildin.Matrix;
import com.qihoo.gamecenter.sdk.plugin.AppIdReader;
import com.qihoo.gamecenter.sdk.plugin.Md5Utils;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具类：尺寸换算、应用信息、签名、键盘、网络、图片等
 */
public class Utils {

	private static final String TAG = "Utils";

	/** 已加载的最新一条支付记录的时间（毫秒） */
	public static long mCurrentBigItemTime = 0L;

	// text scale set by initLayoutScale; screens narrower than 320dp shrink text sizes
	private static float sLayoutScale = 1f;

	/**
	 * Compiled once and reused by toLong, with the match anchored at the start of the trimmed
	 * text.
	 */
	private static final Pattern LEADING_DIGITS = Pattern.compile("^\\d+");

	public static int dip2px(Context context, float dp) {
		// The result is rounded to the nearest pixel, so 10dp at density 1.5 gives 15 px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static int sp2px(Context context, float sp) {
		// scaledDensity includes the user's font-size setting, so the same sp gives more pixels
		// with larger system fonts.
		return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
	}

	/** 文字大小（dip）按屏幕缩放，供 setTextSize(COMPLEX_UNIT_DIP, …) 使用 */
	public static float parseSize(Context context, float size) {
		// Until initLayoutScale runs, the scale is 1 and sizes pass through unchanged. The context
		// argument is not used.
		return size * sLayoutScale;
	}

	public static void initLayoutScale(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		float shortSideDp = Math.min(dm.widthPixels, dm.heightPixels) / dm.density;
		// The shorter side in dp sets the scale, capped at 1. A 720x1280 screen at density 2 is
		// 360dp, giving 1. At density 2.5 it is 288dp, giving 0.9.
		sLayoutScale = Math.min(1f, shortSideDp / 320f);
	}

	public static int getDensityDpi(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/** 中低密度屏（mdpi 及以下） */
	public static boolean isMDpi(Context context) {
		// DENSITY_MEDIUM is 160, so ldpi (120) and mdpi (160) count, while hdpi (240) does not.
		return getDensityDpi(context) <= DisplayMetrics.DENSITY_MEDIUM;
	}

	public static String getAppKey(Context context) {
		// Nothing is cached here; every call goes back to Matrix.
		return Matrix.getAppKey(context);
	}

	public static int getAppId(Context context) {
		return AppIdReader.getAppId(context);
	}

	public static String getPrivateKey(Context context) {
		return Matrix.getPrivateKey(context);
	}

	public static String getAppChannel(Context context) {
		Matrix.getAppKey(context); // reads the manifest meta-data, channel included
		return Matrix.getChannel();
	}

	public static String getVersionUA() {
		return "Qhopensdk-" + Matrix.getVersion(null);
	}

	public static String getUserAgent(Context context) {
		return getVersionUA() + ";" + ViewUtils.getUserAgentInfo(context);
	}

	private static TelephonyManager phone(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getDeviceId(Context context) {
		// A null id and any exception, such as a missing phone-state permission, both become an
		// empty string, so this never returns null.
		try {
			String id = phone(context).getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi(Context context) {
		try {
			String imsi = phone(context).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getWifiMac(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// A missing Wi-Fi service or connection info throws inside the try and yields an empty
			// string.
			String mac = wifi.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	/** 本机号码（去掉+86），取不到时为空串 */
	public static String getLocalPhoneNumber(Context context) {
		try {
			// The raw line number goes through AccountUtils.getFormalPhoneNum. A null result and
			// any exception both map to an empty string.
			String number = AccountUtils.getFormalPhoneNum(phone(context).getLine1Number());
			return number == null ? "" : number;
		} catch (Exception e) {
			return "";
		}
	}

	/** 中国移动的SIM卡 */
	public static boolean isMobileCMCC(Context context) {
		// Unlike the getters above, this does not catch exceptions. A null operator string matches
		// none of the three codes and gives false.
		String op = phone(context).getSimOperator();
		return "46000".equals(op) || "46002".equals(op) || "46007".equals(op);
	}

	/** 当前使用移动网络的WAP接入点 */
	public static boolean isMobileWap(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// No connection, a Wi-Fi connection or a missing ConnectivityManager all give false.
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return false;
		}
		String apn = info.getExtraInfo();
		// The APN name is matched by suffix after lower-casing, so cmwap and CMWAP count but cmnet
		// does not.
		return apn != null && apn.toLowerCase().endsWith("wap");
	}

	/**
	 * 按key升序拼接参数并用私钥签名：sign = md5("k1=v1k2=v2…" + privateKey)，空值不参与；
	 * sign 同时放回 params，返回 URL 编码后的 "k1=v1&…&sign=…"
	 */
	public static String getSignedParams(TreeMap<String, String> params, String privateKey) {
		// For {app_key=k, stat=a-1, user_id=7} and key P, the signing source is
		// app_key=kstat=a-1user_id=7P and the query is app_key=k&stat=a-1&user_id=7&sign=<md5>.
		StringBuilder source = new StringBuilder();
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Null values are left out of both strings, but an empty value is still signed as k=.
			// A sign entry already in the map would also be signed, so signing the same map twice
			// gives a different result.
			if (e.getValue() == null) {
				continue;
			}
			source.append(e.getKey()).append('=').append(e.getValue());
			query.append(e.getKey()).append('=').append(encode(e.getValue())).append('&');
		}
		String sign = Md5Utils.md5(source.append(privateKey).toString());
		// This mutates the caller's map, which is how OAFrontSecurity gets the sign into its POST
		// parameters.
		params.put("sign", sign);
		return query.append("sign=").append(sign).toString();
	}

	private static String encode(String value) {
		try {
			// Only the query values are encoded. The signing source above keeps the raw values.
			return URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			// UTF-8 is a charset every Java platform must support, so this fallback is not
			// expected to run.
			return value;
		}
	}

	public static int[] getPositionInWindow(View view) {
		int[] location = new int[2];
		// Index 0 is x and index 1 is y, both relative to the window rather than the screen.
		view.getLocationInWindow(location);
		return location;
	}

	public static int[] getOffsetInWindow(View view) {
		return getPositionInWindow(view);
	}

	/** 提示网络/服务端错误；show 为 true 时长时间显示 */
	public static void netErrorToast(Context context, int errCode, String errMsg, boolean show) {
		LogUtil.d(TAG, "netErrorToast code=" + errCode + ", msg=" + errMsg);
		// errCode only reaches the log, and the toast shows errMsg near the bottom of the screen.
		ToastUtil.show(context, errMsg, show ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, Gravity.BOTTOM);
	}

	public static void inputMethodHideNotAlways(Activity activity) {
		if (activity == null) {
			return;
		}
		View focus = activity.getCurrentFocus();
		if (focus == null) {
			// Without a focused view, the decor view's token is used, so the hide request still
			// targets this window.
			focus = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
		imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static void hideKeyBoard(Activity activity) {
		inputMethodHideNotAlways(activity);
	}

	/** 只保留数字 */
	public static String retriveDigit(String str) {
		// For example, "138-0013 8000" gives 13800138000, and null gives an empty string.
		return str == null ? "" : str.replaceAll("\\D", "");
	}

	/** 取开头的数字，如 "10元" 为 10；没有数字时为 0 */
	public static long toLong(String str) {
		if (str != null) {
			// " 10元" gives 10, but "共10元" gives 0 because the digits are not at the start. A run
			// too large for a long throws NumberFormatException.
			Matcher m = LEADING_DIGITS.matcher(str.trim());
			if (m.find()) {
				return Long.parseLong(m.group());
			}
		}
		return 0L;
	}

	/** 字符长度，非ASCII字符（如汉字）记为2 */
	public static int getCharLength(String str) {
		int len = 0;
		for (int i = 0; str != null && i < str.length(); i++) {
			// Each char above 0x7F counts 2, so "ab汉字" is 6 and a surrogate pair counts 4.
			len += str.charAt(i) > 0x7F ? 2 : 1;
		}
		return len;
	}

	/** 文件扩展名（不含点，大小写不变），没有时为空串 */
	public static String getFileSuffix(String fileName) {
		int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
		// The last dot decides: "a.tar.gz" gives gz, "name." gives an empty string, and a dot in a
		// directory name also counts.
		return dot < 0 ? "" : fileName.substring(dot + 1);
	}

	public static String getBankIconName(String bankType) {
		// bankType must not be null; " ICBC " becomes bank_icon_icbc.png.
		return "bank_icon_" + bankType.trim().toLowerCase() + ".png";
	}

	public static Bitmap getZoomBitmap(Bitmap bitmap, int width, int height) {
		// Scales to exactly width by height, ignoring the aspect ratio, with filtering on.
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap getZoomBitmap(File file, int width, int height) {
		// Decodes at a reduced sample size first to limit memory, then scales to the exact size.
		return getZoomBitmap(getCompressedBitmap(file.getPath(), width, height), width, height);
	}

	/** 按2的幂缩小采样解码，使图片不小于 maxWidth x maxHeight 的最小尺寸 */
	public static Bitmap getCompressedBitmap(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This first pass reads only the dimensions and allocates no pixel memory.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// The sample doubles while a further halving would still keep both sides at or above the
		// target. For a 4000x3000 image and a 500x500 target it stops at 4, decoding 1000x750.
		while (opts.outWidth / (sample * 2) >= maxWidth && opts.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** 应用在前台（进程为 FOREGROUND） */
	public static boolean isAppRunning(Activity activity) {
		if (activity == null) {
			return false;
		}
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		for (int i = 0; processes != null && i < processes.size(); i++) {
			// The first process named after the package decides the result. Only
			// IMPORTANCE_FOREGROUND counts, so a visible but not foreground process gives false.
			if (activity.getPackageName().equals(processes.get(i).processName)) {
				return processes.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	public static boolean hasIntentActivities(Context context, Intent intent) {
		// Flags of 0 also match activities that do not declare the default category.
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	public static long getLastBigItemTime(Context context) {
		// Gives 0 when no time has been saved yet.
		return context.getSharedPreferences("pay_record", Context.MODE_PRIVATE).getLong("big_item_time", 0L);
	}

	public static void saveCurrentBigItemTime(Context context) {
		// Writes mCurrentBigItemTime as it is at the moment of the call, and commit performs the
		// write synchronously.
		context.getSharedPreferences("pay_record", Context.MODE_PRIVATE).edit()
				.putLong("big_item_time", mCurrentBigItemTime).commit();
	}
}
