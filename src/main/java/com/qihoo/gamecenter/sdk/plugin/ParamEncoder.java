/*
 * Reads SDK parameters from an intent's extras. With a null intent the string getters return
 * "default" and the silent flag false; with a non-null intent a missing string extra yields null.
 * getDeviceId and getSdkVersion alias the imei and insdk_version getters.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;

public final class ParamEncoder {

	public static String getAppKey(Intent param) {
		if(null == param){
			return "default";
		}
		return param.getStringExtra("app_key");
	}
	
	public static String getInsdkVersion(Intent param) {
		if(null == param){
			return "default";
		}
		return param.getStringExtra("insdk_version");
	}
	
	public static String getAppImei(Intent param) {
		if(null == param){
			return "default";
		}	
		return param.getStringExtra("app_imei");		
	}	
	
	/**
	 * 是否静默登录
	 */
	public static boolean isAutoLoginSilent(Intent param) {
		if(param != null)
			return param.getBooleanExtra("autologin_silent", false);
		else
			return false;
	}

	public static String getDeviceId(Intent param) { return getAppImei(param); }

	public static String getSdkVersion(Intent param) { return getInsdkVersion(param); }
}
