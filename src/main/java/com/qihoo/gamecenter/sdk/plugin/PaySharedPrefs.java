/*
 * Stores payment values in the app's default SharedPreferences. These include a last-modified
 * time, the pay success status, the pay amount, the user-experience switch, and arbitrary string
 * and boolean keys. Every write calls commit, so it is written synchronously before the method
 * returns.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.qihoo.gamecenter.plugin.common.utils.Utils;

public final class PaySharedPrefs
{
	private static SharedPreferences prefs = null;

	public static long getLastModified(Context paramContext)
	{
		return getPrefs(paramContext).getLong("last_modified_v101", 0L);
	}

	public static void setLastModified(Context paramContext, long paramLong)
	{
		SharedPreferences.Editor localEditor = getPrefs(paramContext).edit();
		localEditor.putLong("last_modified_v101", paramLong);
		localEditor.commit();
	}


	public static void setPaySuccessStatus(Context paramContext, String paramString)
	{
		SharedPreferences.Editor localEditor = getPrefs(paramContext).edit();
		localEditor.putString("pay_success_status_key", paramString);
		localEditor.commit();
	}

	public static void putString(Context context, String p1, String p2)
	{
		final SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putString(p1, p2);
		editor.commit();
	}

	public static void setPayMoney(Context paramContext, String paramString)
	{
		SharedPreferences.Editor localEditor = getPrefs(paramContext).edit();
		localEditor.putString("pay_money_key", paramString);
		localEditor.commit();
	}

	public static boolean isUserExperienceEnabled(Context context)
	{
		// Defaults to true when the key has never been written. SecurityStatManager reads this
		// once when it is created.
		return getPrefs(context).getBoolean("user_experience_key", true);
	}

	public static String getPaySuccessStatus(Context paramContext)
	{
		// Returns an empty string if no status has been saved.
		return getPrefs(paramContext).getString("pay_success_status_key", "");
	}

	/**
	 * Only ever writes true for the key. getBoolean2 returns false for keys never set this way.
	 */
	public static void setFlag(Context paramContext, String paramString)
	{
		SharedPreferences.Editor localEditor = getPrefs(paramContext).edit();
		localEditor.putBoolean(paramString, true);
		localEditor.commit();
	}

	public static long getPayMoney(Context paramContext)
	{
		// The amount is stored as a string and converted on every read. When the key is unset the
		// stored value is the empty string.
		return Utils.toLong(getString2(paramContext, "pay_money_key"));
	}

	public static String getString2(Context paramContext, String paramString)
	{
		return getPrefs(paramContext).getString(paramString, "");
	}

	/**
	 * Caches the preferences obtained with the first context passed in. Later contexts are
	 * ignored.
	 */
	private static SharedPreferences getPrefs(Context paramContext)
	{
		if (prefs == null)
			prefs = PreferenceManager.getDefaultSharedPreferences(paramContext);
		return prefs;
	}

	public static boolean getBoolean2(Context context, String key)
	{
		final SharedPreferences prefs = getPrefs(context);
		return prefs.getBoolean(key, false);
	}
}
