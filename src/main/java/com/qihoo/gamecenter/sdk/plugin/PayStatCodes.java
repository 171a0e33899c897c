/*
 * Maps payment type names and module names to numeric statistic code strings, and builds small
 * JSON payloads carrying a "ui" value. The timed payload also carries the milliseconds elapsed
 * since markStartTime last ran. Name matching ignores case. Unknown or null names produce null
 * codes.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public final class PayStatCodes {

	/**
	 * Shared by every caller of buildTimedUiJson, so a new markStartTime call resets the elapsed
	 * time for all of them.
	 */
	private static long startTime = 0L;

	public static void markStartTime() {
		startTime = System.currentTimeMillis();
	}

	/**
	 * First of three parallel tables that share the same units digit per pay type. For example,
	 * "MOBILE_CARD" yields "13" here, "23" from getPayTypeSubCode and "33" from getPayTypeAltCode.
	 */
	public static String getPayTypeCode(String checkId) {
		String str = null;
		if ("zfb".equalsIgnoreCase(checkId))
			str = "10";
		else if ("JCARD".equalsIgnoreCase(checkId))
			str = "14";
		else if ("MOBILE_CARD".equalsIgnoreCase(checkId))
			str = "13";
		else if ("CREDIT_QUICKPAY".equalsIgnoreCase(checkId))
			str = "11";
		else if ("360bi".equalsIgnoreCase(checkId))
			str = "15";
		else if ("MOBILE_PAYPALM".equalsIgnoreCase(checkId))
			str = "16";
		else if ("MOBILE_UNPAY".equalsIgnoreCase(checkId))
			str = "12";
		return str;
	}

	public static String getPayTypeSubCode(String checkId) {
		String str = null;
		if ("zfb".equalsIgnoreCase(checkId))
			str = "20";
		else if ("JCARD".equalsIgnoreCase(checkId))
			str = "24";
		else if ("MOBILE_CARD".equalsIgnoreCase(checkId))
			str = "23";
		else if ("CREDIT_QUICKPAY".equalsIgnoreCase(checkId))
			str = "21";
		else if ("360bi".equalsIgnoreCase(checkId))
			str = "25";
		else if ("MOBILE_PAYPALM".equalsIgnoreCase(checkId))
			str = "26";
		else if ("MOBILE_UNPAY".equalsIgnoreCase(checkId))
			str = "22";
		return str;
	}

	public static String getPayTypeAltCode(String checkId) {
		String str = null;
		if ("zfb".equalsIgnoreCase(checkId))
			str = "30";
		else if ("JCARD".equalsIgnoreCase(checkId))
			str = "34";
		else if ("MOBILE_CARD".equalsIgnoreCase(checkId))
			str = "33";
		else if ("CREDIT_QUICKPAY".equalsIgnoreCase(checkId))
			str = "31";
		else if ("360bi".equalsIgnoreCase(checkId))
			str = "35";
		else if ("MOBILE_PAYPALM".equalsIgnoreCase(checkId))
			str = "36";
		else if ("MOBILE_UNPAY".equalsIgnoreCase(checkId))
			str = "32";
		return str;
	}

	public static String buildUiJson(String paramString) {
		Map localHashMap = new HashMap();
		localHashMap.put("ui", paramString);
		return JsonUtil.toJSONString(localHashMap);
	}

	public static String buildTimedUiJson(String paramString) {
		Map localHashMap = new HashMap();
		localHashMap.put("ui", paramString);
		// If markStartTime has never run, startTime is 0 and t is the raw current time. Started at
		// 1000 and called at 3500, t is 2500.
		localHashMap.put("t", System.currentTimeMillis() - startTime);
		return JsonUtil.toJSONString(localHashMap);
	}

	/**
	 * For example, "phone" yields "52", while any name not listed, such as "home", yields null.
	 */
	public static String getModuleCode(String paramString) {
		String str = null;
		if ("bank".equalsIgnoreCase(paramString))
			str = "51";
		else if ("service".equalsIgnoreCase(paramString))
			str = "54";
		else if ("phone".equalsIgnoreCase(paramString))
			str = "52";
		else if ("recharge".equalsIgnoreCase(paramString))
			str = "55";
		else if ("record".equalsIgnoreCase(paramString))
			str = "53";
		return str;
	}
}
