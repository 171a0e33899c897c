/*
 * Adds no logic: the WAP check is Utils.isMobileWap's answer.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

import com.qihoo.gamecenter.plugin.common.utils.Utils;

public final class NetworkUtils {
    public static boolean isWapNetwork(Context context) { return Utils.isMobileWap(context); }
}
