/*
 * Contract for components that run GET and POST requests and return the response body as a String,
 * plus dedicated calls for headshot, captcha and login-info requests.
 */
package com.qihoo.gamecenter.plugin.common.http;

import java.util.ArrayList;

public interface HttpServerAgent {
	
	public String doGetHttpResp(final String url);
	
	/**
	 * 忽略缓存，请求服务器
	 */
	@Deprecated
	public String doGetHttpRespIgnoreLocal(final String url);

	@Deprecated
	public String doGetHttpRespIgnoreLocal(final String url, boolean withCookie);


	/**
	 * headers is a raw ArrayList; its element type is left to implementations.
	 */
	public String doPostHttpResp(final ArrayList headers,
			final String content);
	
	
	/**
	 * 忽略缓存，请求服务器
	 */
	@Deprecated
	public String doPostHttpRespIgnoreLocal(final ArrayList headers,
			final String content);
	

	public String doPostHeadshotHttpResp(final String params,final String cookie);


	public String doGetCaptcha(final String params);

	public String doGetLoginInfo(final String url,final int params);
}
