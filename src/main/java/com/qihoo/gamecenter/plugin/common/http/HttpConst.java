/*
 * Shared HTTP constants: network type codes, the failure codes that HttpExecutor.execute puts in
 * its result, the key name for that code, and timeouts.
 */
package com.qihoo.gamecenter.plugin.common.http;

public interface HttpConst {

    /* 网络类型 */
    int NET_TYPE_NO_CONNECTION = 100;
    int NET_TYPE_WIFI = 101;
    int NET_TYPE_MOBILE_3G_WAP = 102;
    int NET_TYPE_MOBILE_3G_NET = 103;
    int NET_TYPE_MOBILE_2G_WAP = 104;
    int NET_TYPE_MOBILE_2G_NET = 105;
    int NET_TYPE_DEFAULT = 106;

    /* HTTP请求失败的原因 */
    int ERROR_CODE_NORMAL = 0; // 正常的请求
    int ERROR_CODE_FAIL = 1; // 请求失败，原因尚不明确
    int ERROR_CODE_IO = 2; // 请求失败，IO异常
    int ERROR_CODE_SSL = 3; // 请求失败，SSL握手错误
    int ERROR_CODE_TIME_OUT = 4; // 请求失败，超时
    int ERROR_CODE_NOT_SUPPORT_APN_WAP = 5; // 请求失败，不支持APN_WAP
    int ERROR_CODE_ILLEGAL_ARGS = 6; // 请求失败，非法的请求参数

    /* 错误码的Key */
    String ERROR_CODE = "http_error_code";

    /**
     * Milliseconds; the connection and socket timeouts both reuse this 30-second value.
     */
    int TIMEOUT = 30000; // 请求超时，30s
    int CONN_TIMEOUT = TIMEOUT;
    int SOCKET_TIMEOUT = TIMEOUT;
}
