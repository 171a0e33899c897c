/*
 * X509 trust manager whose client and server checks return without throwing for any certificate
 * chain and whose accepted-issuer list is null; it keeps a reference to the HttpConnector that
 * created it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * 忽略SSL的验证信任
 */
final class TrustAllManager implements X509TrustManager {

    final HttpConnector owner;
    
    TrustAllManager(HttpConnector conn) {
        owner = conn;
    }
    
    @Override
    public void checkClientTrusted(X509Certificate[] cert, String oauthType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] cert, String oauthType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
