/*
 * Switches mobile data on or off and reads the mobile data and Wi‑Fi states, reaching hidden
 * platform methods through ReflectionUtil. setMobileDataEnabled first reads the current state
 * through isMobileDataEnabled and acts only when it differs from the request. It picks one of two
 * reflective paths by API level. If any step throws, it opens a device-specific data settings
 * screen instead. Its return value is inverted from what the name suggests: true means the switch
 * attempt failed, and false means it succeeded or nothing needed to change.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.InvocationTargetException;

public final class ConnectionTools {
	public static boolean setMobileDataEnabled(Context context,
			boolean paramBoolean) {

		// Starts as true and is cleared only after every step has run without an exception, so the
		// finally block can tell whether the attempt failed.
		boolean retval = true;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");

			// When the current state already matches the request, no method is invoked, and the
			// call still returns false.
			if (isMobileDataEnabled(cm) != paramBoolean) {

				// Above API level 8 the connectivity manager is switched directly. Older levels go
				// through the telephony interface returned by getITelephony.
				if (Build.VERSION.SDK_INT > 8) {
					ReflectionUtil.invokeMethod(cm, "setMobileDataEnabled", new Class[] { Boolean.TYPE }, new Object[]{paramBoolean });
				} else {
					TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
					Object iTel = ReflectionUtil.invokeMethod(tm, "getITelephony", null, null);
					if (iTel != null) {
						final String methodName;
						// The disable calls run when disabling is requested, and the enable calls
						// when enabling is requested.
						if (!paramBoolean) {
							ReflectionUtil.invokeMethod(iTel, "disableApnType", new Class[] { String.class }, new Object[]{"default" });
							methodName = "disableDataConnectivity";
						} else {
							ReflectionUtil.invokeMethod(iTel, "enableApnType", new Class[] { String.class }, new Object[]{ "default" });
							methodName = "enableDataConnectivity";
						}
						// Runs the connectivity method chosen above with no arguments, after the
						// APN type call for the same direction.
						ReflectionUtil.invokeMethod(iTel, methodName, new Class[0], new Object[0]);
					}
				}
			}
			// Reached only when nothing above threw, which marks the attempt as successful.
			retval = false;
		} catch (Exception e) {
			SdkLog.debug("ConnectionTools",	"setGPRSEnabled Exception" + e.toString());
		} finally {
			// the system settings screen is opened only when switching failed
			if (retval)
				openDataSettings(context);
		}

		return retval;
	}

	/**
	 * Exceptions from the reflective lookup propagate to the caller. isGprsEnabled and
	 * setMobileDataEnabled each catch them.
	 */
	private static boolean isMobileDataEnabled(ConnectivityManager paramManager) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
	{
		Boolean enabled = (Boolean) ReflectionUtil.invokeMethod(paramManager, "getMobileDataEnabled", new Class[0], new Object[0]);
		// A null result from the hidden getter counts as disabled.
		return enabled != null && enabled;
	}

	/**
	 * Returns false both when mobile data is off and when the reflective read throws.
	 */
	public static boolean isGprsEnabled(Context paramContext)
	{
		boolean bool = false;
		try
		{
			bool = isMobileDataEnabled((ConnectivityManager)paramContext.getSystemService("connectivity"));
		}
		catch (Exception localException)
		{
			SdkLog.debug("ConnectionTools", "isGPRSEnabled Exception" + localException.toString());
		}
		return bool;
	}

	public static boolean isWifiEnabled2(Context context)
	{
		WifiManager wm = (WifiManager) context.getSystemService("wifi");
		return wm.isWifiEnabled();
	}

	private static void openDataSettings(Context paramContext) {
		// Element 0 holds the package name and element 1 the activity class passed to
		// setClassName. For example, model "MB525" selects the Motorola data manager screen, and
		// any HTC device selects WirelessSettings.
		String[] components = new String[2];
		String model = Build.MODEL;
		String manufacturer = Build.MANUFACTURER;
		if ((model.equalsIgnoreCase("ME525"))
				|| (model.equalsIgnoreCase("MB525"))) {
			components[0] = "com.motorola.blur.datamanager.app";
			components[1] = "com.motorola.blur.datamanager.app.DataManagerAppPreferenceActivity";
		} else if (manufacturer.equalsIgnoreCase("HTC")) {
			components[0] = "com.android.settings";
			components[1] = "com.android.settings.WirelessSettings";
		} else {
			components[0] = "com.android.phone";
			components[1] = "com.android.phone.Settings";
		}
		try {
			Intent localIntent = new Intent("android.intent.action.VIEW");
			localIntent.setClassName(components[0], components[1]);
			// With a null context the intent is built but never started.
			if (paramContext != null)
				paramContext.startActivity(localIntent);
		} catch (ActivityNotFoundException localActivityNotFoundException) {
			localActivityNotFoundException.printStackTrace();
		}
	}
}
