/*
 * Returns the explanation text for one payment type. It first reads the text cached in
 * PaySharedPrefs under a key built from the type's bankCode. If nothing is cached, it builds
 * built-in defaults for a fixed set of bank codes, picks the one that matches, and writes them all
 * to PaySharedPrefs on a background thread through PayExplainSaveTask. The text is passed to the
 * callback at once. Each call then starts a GetBankGuideTask, whose PayExplainTermination caches
 * any fetched guide through savePayExplain, so the next call reads it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付说明帮助类
 *
 */
public final class PayExplainHelper {
	/**
	 * The callback runs once, on the calling thread, with success set to true even when explain is
	 * null. That happens, for example, for a bankCode that has no default and no cached text. The
	 * guide fetch starts on every call, whether or not text was already cached.
	 */
	public static void getPayExplain(Context context,Intent intent, GarvoTorType payType, PayExplainCallback callback) {
		// The key is the fixed prefix plus bankCode, e.g. "zfb" gives
		// "com.garvotor.sdk.pay.explain.zfb". Every default below and savePayExplain must build
		// the same key.
		String prefKey = "com.garvotor.sdk.pay.explain.".concat(payType.bankCode);
		// An empty or null result sends control into the default branch below. A cached text skips
		// the defaults completely.
		String explain = PaySharedPrefs.getString2(context, prefKey);
		
		if (TextUtils.isEmpty(explain)) {
			// Entries are keyed by the full preference key, so the lookup below matches prefKey
			// directly. The same keys reach savePayExplain again when the entries are saved.
			// Reusing a bankCode would replace the earlier entry.
			Map<String, GarvoTorType> needSaveMap = new HashMap<String, GarvoTorType>();
			
			// 初始化几个常用的银行方式说明
			GarvoTorType defaultType = new GarvoTorType("zfb", 
					"支付宝", 
					"如检测您本地未安装支付宝，则自动为您安装");
			needSaveMap.put("com.garvotor.sdk.pay.explain.".concat(defaultType.bankCode), defaultType);
			
			defaultType = new GarvoTorType("360bi", 
					"360币", 
					"•1元人民币兑换1个币；\n•若360币余额不足，请到https://pay.example/ 为您的账户进行充值");
			needSaveMap.put("com.garvotor.sdk.pay.explain.".concat(defaultType.bankCode), defaultType);
			
			defaultType = new GarvoTorType("SZX_CARD", 
					"移动充值卡", 
					"•充值卡账户和密码如有不符可能会导致交易失败，可能造成充值卡失效，并可能无法找回！\n"
				+   "•支持全国卡 \n"
				+	"•支持如下地方卡：\n"
				+ 		"广州地方卡（卡号17位，卡密18位）\n"
				+ 		"江苏地方卡（卡号16位，卡密17位）\n"
				+		"浙江地方卡（卡号10位，卡密8位）\n"
				+		"辽宁地方卡（卡号16位，卡密21位） \n"
				+		"福建地方卡（卡号16位，卡密17位）\n"	
				+ 	"除此之外，其他地方卡均不支持 \n"
				+	"•不支持其他运营商发行的增值业务卡，例如彩铃卡等");
			needSaveMap.put("com.garvotor.sdk.pay.explain.".concat(defaultType.bankCode), defaultType);
			
			defaultType = new GarvoTorType("LT_CARD", 
					"联通一卡付", 
					"•充值卡账户和密码如有不符可能会导致交易失败，可能造成充值卡失效，并可能无法找回！\n"
				+	"•支持全国卡（卡号15位，卡密19位）\n"
				+	"•不支持其他运营商发行的增值业务卡，例如彩铃卡等");
			needSaveMap.put("com.garvotor.sdk.pay.explain.".concat(defaultType.bankCode), defaultType);
			
			defaultType = new GarvoTorType("DX_CARD", 
					"电信充值卡", 
					"•充值卡账户和密码如有不符可能会导致交易失败，可能造成充值卡失效，并可能无法找回！\n•仅支持全国通用的中国电信充值付费卡（卡号19位，卡密18位）\n•不支持地方卡 "
				+	"•不支持其他运营商发行的增值业务卡，例如彩铃卡等");
			needSaveMap.put("com.garvotor.sdk.pay.explain.".concat(defaultType.bankCode), defaultType);
			
			defaultType = new GarvoTorType("JCARD", 
					"骏网卡", 
					"•充值卡账户和密码如有不符可能会导致交易失败，可能造成充值卡失效，并可能无法找回！");
			needSaveMap.put("com.garvotor.sdk.pay.explain.".concat(defaultType.bankCode), defaultType);
			
			defaultType = new GarvoTorType("QIHUCARD", 
					"360币卡", 
					"•充值卡账户和密码如有不符可能会导致交易失败，可能造成充值卡失效，并可能无法找回！\n"
				+	"•请确保您的360币卡面值足以支付订单总额，否则将付款失败。\n"
				+	"•使用360币卡付款后产生的余额会直接存入您的360币账户。");
			needSaveMap.put("com.garvotor.sdk.pay.explain.".concat(defaultType.bankCode), defaultType);
			
			defaultType = new GarvoTorType("MOBILE_CARD", 
					"手机充值卡", 
					"1.移动充值卡说明\n"
				+	"•充值卡账户和密码如有不符可能会导致交易失败，可能造成充值卡失效，并可能无法找回！ \n"
				+	"•支持全国卡 \n"
				+	"•支持如下地方卡：\n"
				+ 		"广州地方卡（卡号17位，卡密18位）\n"
				+ 		"江苏地方卡（卡号16位，卡密17位）\n"
				+		"浙江地方卡（卡号10位，卡密8位）\n"
				+		"辽宁地方卡（卡号16位，卡密21位）\n"
				+		"福建地方卡（卡号16位，卡密17位）\n"	
				+ 	"除此之外，其他地方卡均不支持\n"
				+	"•不支持其他运营商发行的增值业务卡，例如彩铃卡等\n\n"
				+	"2.联通充值卡说明 \n"
				+	"•充值卡账户和密码如有不符可能会导致交易失败，可能造成充值卡失效，并可能无法找回！\n"
				+	"•支持全国卡（卡号15位，卡密19位）\n"
				+	"•不支持其他运营商发行的增值业务卡，例如彩铃卡等\n\n"
				+	"3.电信充值卡说明 \n"
				+	"•充值卡账户和密码如有不符可能会导致交易失败，可能造成充值卡失效，并可能无法找回！\n"
				+	"•仅支持全国通用的中国电信充值付费卡（卡号19位，卡密18位）\n"
				+	"•不支持地方卡\n"
				+	"•不支持其他运营商发行的增值业务卡，例如彩铃卡等\n");
			needSaveMap.put("com.garvotor.sdk.pay.explain.".concat(defaultType.bankCode), defaultType);
			
			defaultType = new GarvoTorType("MOBILE_PAYPALM", 
					"储蓄卡", 
					"•第一次使用储蓄卡支付需要输入您的：银行卡号、身份证号、姓名、手机号码，仅需设置一次，下次可直接支付。\n"
				+	"•当订单金额大于1000元时，建议您使用其它支付方式。");
			needSaveMap.put("com.garvotor.sdk.pay.explain.".concat(defaultType.bankCode), defaultType);
			
			defaultType = new GarvoTorType("MOBILE_UNPAY", 
					"银行卡支付", 
					"•使用银联支付需要输入您的银行卡号（信用卡、借记卡、储值卡）、银行预留手机号、短信校验码、银行卡密码等必要信息。\n"
				+ 	"•当订单金额大于2000元时，建议您使用其它支付方式。\n"
				+	"•每月最高支付限额为5000元，若超过该限额请您更换其它支付方式。");
			needSaveMap.put("com.garvotor.sdk.pay.explain.".concat(defaultType.bankCode), defaultType);
			defaultType = new GarvoTorType("MOBILE_CREDIT", 
					"信用卡支付", 
					"•使用信用卡支付需要输入您的银行卡号（信用卡、借记卡、储值卡）、银行预留手机号、短信校验码、银行卡密码等必要信息。\n"
				+ 	"•当订单金额大于2000元时，建议您使用其它支付方式。\n"
				+	"•每月最高支付限额为5000元，若超过该限额请您更换其它支付方式。"
				);
			needSaveMap.put("com.garvotor.sdk.pay.explain.".concat(defaultType.bankCode), defaultType);
			
			// Looks up the default for the requested bankCode among the entries just built; a code
			// with no default shows no text until the guide fetched below is cached.
			explain = needSaveMap.containsKey(prefKey) ? needSaveMap.get(prefKey).label : null;
			// The save runs on its own thread, so the callback below does not wait for it. It
			// writes all eleven defaults, not just the requested one, and replaces any text
			// already stored under those keys.
			new Thread(new PayExplainSaveTask(needSaveMap,context)).start();
		}
		
		SdkLog.debug("PayExplainDbUtils", "getPayExplain explain=" + explain);
		// Only text that is already cached or built in reaches the caller. A guide fetched below
		// is never delivered through this callback; it only becomes visible on a later call.
		callback.showPayResult(true, payType.payTypeName, explain);
		
		// 获取指定银行方式的说明
		// 将获取的说明保存
		
		GetBankGuideTask task = new GetBankGuideTask(context,intent,payType.bankCode);
		// The termination holds the requested payType, so a fetched guide is stored under that
		// type's own key.
		task.execute(new PayExplainTermination(payType), new String[0]);
	}
	
	/**
	 * Builds the same key as getPayExplain. An empty label returns early, so a blank guide never
	 * overwrites stored text.
	 */
	public static void savePayExplain(Context context,GarvoTorType payType) {
		String prefKey = "com.garvotor.sdk.pay.explain.".concat(payType.bankCode);
		String label = payType.label;
		if (TextUtils.isEmpty(prefKey) || TextUtils.isEmpty(label)) {
			return;
		}
		// 去掉多余的换行符
		label = label.replaceAll("\\r+", "");
		PaySharedPrefs.putString(context,prefKey, label);
	}
	
}
