/*
 * Maps each HttpRes.string key to a fixed Chinese message for an HTTP outcome, filled once in a
 * static block and read through getString.
 */
package com.qihoo.gamecenter.plugin.common.http;

import java.util.HashMap;

public final class HttpRes {
    private final static HashMap STRING = new HashMap();
    
    static {
    	STRING.put(HttpRes.string.http_time_out, "请求超时，请稍后再试～");
        STRING.put(HttpRes.string.http_illegal_args, "错误的请求参数～");
        STRING.put(HttpRes.string.http_io_exception, "网络请求异常，请稍后再试～");
        STRING.put(HttpRes.string.http_req_success, "请求成功");
        STRING.put(HttpRes.string.http_req_fail, "不可预料的请求结果");
        STRING.put(HttpRes.string.http_ssl_exception, "连接服务器失败，请正确设置手机日期后重试");
        STRING.put(HttpRes.string.http_apn_wap_tips, "wap接入点异常，请切换网络至net接入点");
    }

    public static String getString(HttpRes.string key) {
    	// The map is raw, hence the cast; a null key or one never put returns null.
    	return (String)STRING.get(key);
    }

    /**
     * Each constant here has a message put in the static block above.
     */
    public static enum string {
    	http_time_out,
    	http_illegal_args,
    	http_io_exception,
    	http_req_success,
    	http_req_fail,
    	http_ssl_exception,
    	http_apn_wap_tips
    }

}
