/*
 * Static helpers over the plugin session that read and store cookies through CookieUtils2 and
 * resolve a user name through SdkSession.
 */
package com.qihoo.gamecenter.sdk.plugin.utils;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.CookieUtils2;
import com.qihoo.gamecenter.sdk.plugin.SdkSession;

import org.apache.http.HttpResponse;

/**
 * 插件用户Session的工具接口
 */
public class SDKUtils {

	public static String getCookie(){
		return CookieUtils2.getCookie2();
	}
	
	public static String getUserName(Context context, String encodedQUC, String browserCookie, String qid) {
		// qid is decoded only when it is non-empty; null or "" is passed on unchanged.
		String qucPureString = !TextUtils.isEmpty(qid) ? SdkSession.decode(context, qid) : qid;
		
		return SdkSession.getUserName(context, encodedQUC, browserCookie, qucPureString, null, false);
	}
	
	public static void saveCookie(HttpResponse resp){
		CookieUtils2.saveCookieFromResponse(resp);
	}
}
