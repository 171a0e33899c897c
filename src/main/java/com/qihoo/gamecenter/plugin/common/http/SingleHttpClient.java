/*
 * Builds a DefaultHttpClient only through newInstance, because the constructor is private.
 * Timeouts, redirect handling and the user agent go into the params before construction. The https
 * scheme is registered on the client's connection manager after construction.
 */
package com.qihoo.gamecenter.plugin.common.http;

import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * A one-request HTTP client (closed after use), set up like the platform's AndroidHttpClient:
 * 60 s timeouts, no redirects unless the caller allows them, the given user agent if any.
 */
public final class SingleHttpClient extends DefaultHttpClient {
    private SingleHttpClient(HttpParams params) {
        super(params);
    }

    public static SingleHttpClient newInstance(String userAgent) {
        HttpParams params = new BasicHttpParams();
        // The connect timeout and the socket read timeout are both 60000 ms, so a stalled request
        // gives up after a minute at each stage.
        HttpConnectionParams.setConnectionTimeout(params, 60 * 1000);
        HttpConnectionParams.setSoTimeout(params, 60 * 1000);
        HttpClientParams.setRedirecting(params, false);
        // With a null agent the params carry no User-Agent, and the client keeps HttpClient's
        // default.
        if (userAgent != null) {
            HttpProtocolParams.setUserAgent(params, userAgent);
        }
        // The client is configured per call, so every newInstance call returns an independent
        // client with its own connection manager.
        SingleHttpClient client = new SingleHttpClient(params);
        // The socket-factory form of Scheme works with either SSLSocketFactory (httpclient's or the
        // framework's older one, which the Robolectric sandbox loads first).
        client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        return client;
    }
}
