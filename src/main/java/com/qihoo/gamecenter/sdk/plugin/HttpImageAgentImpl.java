/*
 * Creates one process-wide instance, lazily, around HttpClientFactory's sender for the first
 * context and channel given; later calls return it whatever their arguments. Every method passes
 * its arguments to the sender and returns the sender's string.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

import java.util.ArrayList;

/**
 * The SDK's HTTP agent: HttpClientFactory's requests, plus the head-shot upload under the name
 * postForm(url, filePath, fieldName).
 */
public final class HttpImageAgentImpl implements HttpApi {
    /**
     * Kept for the life of the process; this class never resets it.
     */
    private static HttpImageAgentImpl instance;
    private final RequestSender sender;

    private HttpImageAgentImpl(RequestSender sender) {
        this.sender = sender;
    }

    /**
     * Synchronized so concurrent first calls build only one instance.
     */
    public static synchronized HttpImageAgentImpl getInstance(Context context, String chl) {
        if (instance == null) {
            instance = new HttpImageAgentImpl(HttpClientFactory.getInstance(context, chl));
        }
        return instance;
    }

    public String get(String url) { return sender.get(url); }

    public String getWithParam(String url, String param) { return sender.getWithParam(url, param); }

    public String getWithHeader(String header, String val, String url) { return sender.getWithHeader(header, val, url); }

    public String postForm(ArrayList list, String url) { return sender.postForm(list, url); }

    public String postFormWithRetry(ArrayList list, String url, int retryTime) { return sender.postFormWithRetry(list, url, retryTime); }

    /** Multipart upload of the file under fieldName (HttpClientFactory's getWithHeader). */
    public String postForm(String url, String filePath, String fieldName) { return sender.getWithHeader(url, filePath, fieldName); }
}
