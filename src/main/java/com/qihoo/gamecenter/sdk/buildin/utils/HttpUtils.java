/*
 * Sends GET or UTF-8 form-encoded POST requests through one execute path, which builds a client
 * and enables redirect following. The HttpResponse and any IOException go straight to the caller.
 */
package com.qihoo.gamecenter.sdk.buildin.utils;

import android.content.Context;

import com.qihoo.gamecenter.plugin.common.http.SingleHttpClient;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;

/**
 * The built-in part's plain requests (redirects followed); the caller reads the response.
 */
public final class HttpUtils {
    public static HttpResponse get(Context context, String url) throws IOException {
        return execute(new HttpGet(url));
    }

    public static HttpResponse post(Context context, String url, ArrayList params) throws IOException {
        HttpPost post = new HttpPost(url);
        // params must hold NameValuePair items for UrlEncodedFormEntity; the encoding constructor
        // can throw UnsupportedEncodingException, which is an IOException.
        post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        return execute(post);
    }

    private static HttpResponse execute(HttpUriRequest request) throws IOException {
        // A client is obtained for each request, and redirects are switched on in its params
        // before execute.
        HttpClient client = SingleHttpClient.newInstance(null);
        HttpClientParams.setRedirecting(client.getParams(), true);
        return client.execute(request);
    }
}
