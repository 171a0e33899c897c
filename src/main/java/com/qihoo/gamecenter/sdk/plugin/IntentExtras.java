/*
 * Static pass-throughs that hand each read of the app key, the in-SDK version and the silent
 * auto-login flag to ParamEncoder, which does the actual parsing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;

/**
 * The SDK's intent extras, read by ParamEncoder.
 */
public final class IntentExtras {
    public static String getAppKey(Intent intent) { return ParamEncoder.getAppKey(intent); }

    public static String getInsdkVersion(Intent intent) { return ParamEncoder.getInsdkVersion(intent); }

    public static boolean isAutoLoginSilent(Intent intent) { return ParamEncoder.isAutoLoginSilent(intent); }
}
