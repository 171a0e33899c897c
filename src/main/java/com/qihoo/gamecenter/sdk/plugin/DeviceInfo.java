/*
 * Captures the build API level and the lowercased product, model, manufacturer and display strings
 * once at class load, and offers an API-level threshold check.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Build;

public final class DeviceInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;
    private static final String product = Build.PRODUCT.toLowerCase();
    public static final String model = Build.MODEL.toLowerCase();
    private static final String manufacturer = Build.MANUFACTURER.toLowerCase();
    private static final String display = Build.DISPLAY.toLowerCase();

    public static boolean isAtLeastApi14() {
        return sdkInt >= 14;
    }
}
