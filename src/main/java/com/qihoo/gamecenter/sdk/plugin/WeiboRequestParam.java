/*
 * Name/value pair for form posts. The WeiboLoginManager reference is stored but not used by
 * getName or getValue, which return the constructor arguments unchanged.
 */
package com.qihoo.gamecenter.sdk.plugin;

import org.apache.http.NameValuePair;

/**
 * 
 * 微博请求参数。
 */
final class WeiboRequestParam implements NameValuePair {

	final WeiboLoginManager controller;

	private String name;

	private String value;

	WeiboRequestParam(WeiboLoginManager weibologinmanager, String nameStr,
			String valueStr) {
		controller = weibologinmanager;
		name = nameStr;
		value = valueStr;
	}

	/* (non-Javadoc)
	 * @see org.apache.http.NameValuePair#getName()
	 */
	@Override
	public final String getName() {
		return name;
	}

	/* (non-Javadoc)
	 * @see org.apache.http.NameValuePair#getValue()
	 */
	@Override
	public final String getValue() {
		return value;
	}
}
