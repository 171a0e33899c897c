/*
 * Holds a static image switch read by ImageCompressor, plus per-instance app key and redirect
 * address for the microblog sign-in. getInstance returns a new object on every call, not a shared
 * one.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * The SDK's settings: ImageCompressor's switch (on, a picked image is rewritten at up to 1600 px;
 * off, at up to 1024 px), and the microblog app's key and redirect address for its sign-in.
 */
public final class AppConfig {
    public static boolean enabled = true;

    final String appKey;
    final String redirectUrl;

    private AppConfig(String appKey, String redirectUrl) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
    }

    public static AppConfig getInstance(String appKey, String redirectUrl) {
        return new AppConfig(appKey, redirectUrl);
    }
}
