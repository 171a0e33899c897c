package com.qihoo.gamecenter.sdk.plugin;

/**
 * The HTTP calls of HttpApi, as HttpClientFactory hands them out.
 */
public interface RequestSender extends HttpApi {
}
