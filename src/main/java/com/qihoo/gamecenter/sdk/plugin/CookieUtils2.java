/*
 * Static store for the session cookie, a cached qid and several login flags. Two parsing save
 * paths, a separator-split string and the set-cookie headers of an HTTP response, both funnel into
 * saveCookieArray. saveCookieArray keeps only the Q= and T= segments and replaces the stored
 * cookie, while setCookie stores a string as given. getCookie2 and getCookieArray2 read the cookie
 * back. reset clears it and restores the loginType and bindState defaults. Only the qid is also
 * persisted through PrefsStore; every other value lives in static fields.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public final class CookieUtils2 {
	
	/**保存接口调用时需要传的cookie*/
	private static String cookie = null;
	
	/** sdk内部使用，表示是否已登录**/
	private static boolean isLoggedIn   = false;
	/** sdk内部使用，是否在切换中**/
	private static boolean isSwitching = false;
	/** sdk内部使用，判断是否启用sdk**/
	private static boolean isSdkEnabled = true;//默认允许使用sdk的登录接口
	/** sdk内部使用，保存登录类型**/
	private static String loginType = "normal";
	/** sdk内部使用，保存绑定状态**/
	private static String bindState = "nobind";
	/** sdk内部使用，保存附加信息**/
	private static String extra = "";
	
	/**
	 * In-memory copy set by saveQid; getCachedQid returns it while getQid reads the preference, so
	 * after a process restart the cache is null but the preference remains.
	 */
	private static String qid;
	
	/**
	 * 获取Qid
	 * @return
	 */
	public static String getQid(Context context){
		return PrefsStore.getSharedString(context, "gamecenter_sdk_plugin_key_qid");
	}
	
	/**
	 * 保存用户的Qid
	 * 
	 * @param qid
	 */
	public static void saveQid(Context context, String qid){
		CookieUtils2.qid = qid;
		PrefsStore.setSharedString(context, "gamecenter_sdk_plugin_key_qid", qid);
	}
	
	/**
	 * 如果cookie存在的话 可以使用该接口直接保存cookie, 此方式下cookie将会已字符串形式直接保存到内部变量
	 * @param cookie
	 */
	public static void setCookie(String cookie){
		CookieUtils2.cookie = cookie;
	}
	
	/**
	 * sdk内部使用，表示用户是否已登录
	 * @param isLoggedIn
	 */
	public static void setLoggedIn(boolean isLoggedIn){
		CookieUtils2.isLoggedIn = isLoggedIn;
	}
	
	/**
	 * sdk内部使用，登录时候使用，表示用户是否在sdk中选择切换登录
	 * @param isSwitching
	 */
	public static void setSwitching(boolean isSwitching){
		CookieUtils2.isSwitching = isSwitching;
	}
	
	/**
	 * sdk内部使用，设置登录类型
	 * @param loginType
	 */
	public static void setLoginType(String loginType){
		CookieUtils2.loginType = loginType;
	}
	
	/**
	 * sdk内部使用，设置绑定状态
	 * @param bindState
	 */
	public static void setBindState(String bindState){
		CookieUtils2.bindState = bindState;
	}
	
	/**
	 * sdk内部使用，设置是否可以调用sdk的登录接口
	 * @param sdkEnabled
	 */
	public static void setSdkEnabled(boolean sdkEnabled){
		CookieUtils2.isSdkEnabled = sdkEnabled;
	}
	
	/**
	 * 方式一： 根据分割字符 保存Cookie序列， 只保留其中的Q和T字段
	 * @param cookie
	 * @param separator
	 * @return true false
	 */
	public static boolean saveCookieBySeparator(String cookie, String separator){
		Logger.debug("CookieUtils", "saveCookie(String cookie, String separator) --> separator=" + separator);
		String cookieArray[] = null;
		if(!TextUtils.isEmpty(cookie)){
			// A string without the separator is rejected, so a single-segment cookie is never
			// saved; split interprets the separator as a regular expression.
			if(cookie.indexOf(separator) == -1 ){
				return false;
			}
			
			cookieArray = cookie.split(separator);
			return saveCookieArray(cookieArray);
		}else{
			return false;
		}
	}
	
	/**
	 * 方式二： 从HttpResponse中获取cookie
	 * 会从HttpResponse 的set-cookie字段无论顺序 将各Header中的cookie保存
	 * @param response
	 * @return 返回值 true or false
	 */
	public static boolean saveCookieFromResponse(HttpResponse response){
		Logger.debug("CookieUtils", "saveCookie(HttpResponse response) -->");
		
		String cookies[] = null;
		Header headers[] = response.getHeaders("set-cookie");
		if (headers != null) {
			// The array matches the header count; empty header values leave null slots, which
			// saveCookieArray skips.
			cookies = new String[headers.length];
			String cookie = "";
			for (int i = 0, j = headers.length; i < j; i++) {
				cookie = headers[i].getValue();
				Logger.debug("CookieUtils","HttpResponse set-cookie length: "+ (cookie == null ? 0 : cookie.length()));
				
				if (!TextUtils.isEmpty(cookie)){
					cookies[i] = cookie;
				}
			}
		}
		
		Logger.debug("CookieUtils", "getCookie(HttpResponse response) -- >Http Cookie count:"+ (cookies == null?"none":String.valueOf(cookies.length)));
		// A response with no set-cookie headers yields a zero-length array, so this returns false
		// and leaves the stored cookie unchanged.
		return saveCookieArray(cookies);
	}
	

	
	/**
	 * 方式三：以字符串数组的方式保存cookie
	 * @param cookies 字符串数组，只保留其中的Q和T字段
	 * @return 是否保存成功
	 */
	private static boolean saveCookieArray(String[] cookies){
		boolean saveResult = false;
		if(cookies != null && cookies.length > 0){
			StringBuilder sb = new StringBuilder();
			for (String str : cookies){
				if(!TextUtils.isEmpty(str)){
					int s,e;
					
					// Only the first Q= and first T= in each string are copied, each up to and
					// including its semicolon, or to the end with a semicolon added; e.g. 'Q=abc;
					// path=/; T=xyz' yields 'Q=abc;T=xyz;'.
					s = str.indexOf("Q=");
					if(s >= 0){
						e = str.indexOf(";", s)+1;
						if(e<=0){
							sb.append(str.substring(s)).append(";");
						}else{
							sb.append(str.substring(s, e));
						}
					}
					
					s = str.indexOf("T=");
					if(s >= 0){
						e = str.indexOf(";", s)+1;
						if(e<=0){
							sb.append(str.substring(s)).append(";");
						}else{
							sb.append(str.substring(s, e));
						}
					}
				}
			}
			
			// The cookie is replaced even when nothing matched, so a non-empty array without Q or
			// T sets it to an empty string and returns false.
			CookieUtils2.cookie = sb.toString();
			Logger.debug("CookieUtils", "saveCookie(String[] cookies) --> Cookie length:"+cookie.length());
			
			if(!TextUtils.isEmpty(cookie)) {
				saveResult = true;
			}
		}
		return saveResult;
	}
	
	/**
	 * 获取cookie序列
	 * @return cookieArray
	 */
	public static String[] getCookieArray2(){
		Logger.debug("CookieUtils", "getCookieArray() --> has cookie:"+!TextUtils.isEmpty(cookie));
		String cookieArray[] = null;
		if(!TextUtils.isEmpty(CookieUtils2.cookie)){
			String cookieFormat = CookieUtils2.cookie;
			
			//去除最后的;号
			if(CookieUtils2.cookie.endsWith(";")){
				// The trailing semicolon is dropped before splitting; e.g. 'Q=abc;T=xyz;' gives
				// ['Q=abc', 'T=xyz'].
				cookieFormat = CookieUtils2.cookie.substring(0, CookieUtils2.cookie.length() - 1);
			}
			Logger.debug("CookieUtils", "getCookieArray() --> Cookies length:"+cookieFormat.length());
			cookieArray = cookieFormat.split(";");
		}
		return cookieArray;
	}
	
	/**
	 * 获取cookie字符串
	 * @return cookie
	 */
	public static String getCookie2(){
		Logger.debug("CookieUtils", "getCookie() --> has cookie:"+!TextUtils.isEmpty(cookie));
		return CookieUtils2.cookie;
	}
	
	/**
	 * 获取缓存中的QID
	 *
	 */
	public static String getCachedQid(){
		return CookieUtils2.qid;
	}
	
	/**
	 * 清除cookie，并重置登录类型和绑定状态
	 */
	public static void reset(){
		// qid, extra and the logged-in, switching and enabled flags are left untouched.
		CookieUtils2.cookie = null;
		CookieUtils2.loginType = "normal";
        CookieUtils2.bindState = "nobind";
	}
	
	/**
	 * sdk内部使用，判断用户是否在sdk里登录过
	 */
	public static boolean isLoggedIn(){
		return CookieUtils2.isLoggedIn;
	}
	
	/**
	 * sdk内部使用，表示是否正在切换登录
	 */
	public static boolean isSwitching(){
		return CookieUtils2.isSwitching;
	}
	
	/**
	 * sdk内部使用，判断是否启用sdk
	 */
	public static boolean isSdkEnabled(){
		return CookieUtils2.isSdkEnabled;
	}
	
	/**
	 * sdk内部使用，返回登录类型
	 */
	public static String getLoginType(){
		return CookieUtils2.loginType;
	}
	
	/**
	 * sdk内部使用，返回绑定状态
	 */
	public static String getBindState(){
		return CookieUtils2.bindState;
	}
	
	/**
	 * sdk内部使用，设置附加信息
	 */
	public static void setExtra(String extra){
		CookieUtils2.extra = extra;
	}
	
	/**
	 * sdk内部使用，返回附加信息
	 */
	public static String getExtra(){
		return CookieUtils2.extra;
	}
	
}
