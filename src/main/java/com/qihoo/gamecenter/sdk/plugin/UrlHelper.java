/*
 * One pass-through returning ProfileUtils.buildUserInfoUrl for the account and source type.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * The profile URLs of ProfileUtils.
 */
public final class UrlHelper {
    public static String buildUserInfoUrl(String account, String srcType) { return ProfileUtils.buildUserInfoUrl(account, srcType); }
}
