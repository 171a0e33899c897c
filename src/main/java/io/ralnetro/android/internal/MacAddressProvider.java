/*
 * Reads the Wi-Fi MAC address from WifiManager. It returns null when the service is unavailable or
 * access throws SecurityException, and otherwise passes the address through Strings.nullIfEmpty.
 */
package io.ralnetro.android.internal;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class MacAddressProvider {
    public static String getMacAddress(Context context) {
        WifiManager wifi = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
        if ((wifi != null)) {
            try {
                return Strings.nullIfEmpty(wifi.getConnectionInfo().getMacAddress());
            } catch (SecurityException e) {
            }
        }
        return null;
    }
}
