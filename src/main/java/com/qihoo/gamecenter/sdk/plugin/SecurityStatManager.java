/*
 * Keeps a single shared counter map of statistic events and sends it as one joined string through
 * OAFrontSecurity. Counting and sending happen only when the user-experience preference was on at
 * creation and SdkLog.isTrace is true. The map is kept sorted by key and cleared after each send.
 * Both entry methods are synchronized on the instance.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.task.OAFrontSecurity;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class SecurityStatManager
{
	private static byte[] lock = new byte[0];

	private boolean enabled = true;
	private TreeMap statMap;
	private Context context;

	/**
	 * Built with the first context passed to getInstance. Later contexts are ignored.
	 */
	private static SecurityStatManager instance;

	private SecurityStatManager(Context paramContext)
	{
		this.context = paramContext;
		this.statMap = new TreeMap();
		// Read once. Changing the preference later has no effect on an existing instance.
		this.enabled = PaySharedPrefs.isUserExperienceEnabled(this.context);
	}

	public static SecurityStatManager getInstance(Context paramContext)
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
					instance = new SecurityStatManager(paramContext);
			}
		}
		return instance;
	}

	public final synchronized void sendStatParams(String paramString)
	{
		if (!this.enabled) return;
		// With an empty map nothing is sent and nothing is cleared.
		if ((SdkLog.isTrace) && (!this.statMap.isEmpty()))
		{
			StringBuilder localStringBuilder = new StringBuilder();
			if (!this.statMap.isEmpty())
			{
				Iterator localIterator = this.statMap.entrySet().iterator();
				while (localIterator.hasNext())
				{
					Map.Entry localEntry = (Map.Entry)localIterator.next();
					if (localEntry != null)
					{
						String str1 = (String)localEntry.getKey();
						int i = ((Integer)localEntry.getValue()).intValue();
						// Joins entries as key-count pairs separated by "|". The map {"x-a":2,
						// "y-b":1} becomes "x-a-2|y-b-1".
						if (localStringBuilder.length() == 0)
							localStringBuilder.append(str1 + "-" + i);
						else
							localStringBuilder.append("|" + str1 + "-" + i);
					}
				}
			}
			String str2 = localStringBuilder.toString();
			SdkLog.debug("SecurityStatManager", "sendStatParam: statParam = " + str2 + ", qid = " + paramString);
			if (!TextUtils.isEmpty(str2))
				new OAFrontSecurity(this.context, null, true).execute(new String[] {paramString, str2 });
			// Cleared after the send starts, so each event is reported once.
			this.statMap.clear();
		}
	}

	public final synchronized void addStateParam(String paramString1, String paramString2)
	{
		if (!this.enabled) return;
		if ((SdkLog.isTrace) && (!TextUtils.isEmpty(paramString1)) && (!TextUtils.isEmpty(paramString2)))
		{
			// The second argument comes first in the key. addStateParam("a", "x") counts under
			// "x-a", and a repeat raises that count to 2.
			String str = paramString2 + "-" + paramString1;
			if (this.statMap.containsKey(str))
			{
				int i = ((Integer)this.statMap.get(str)).intValue();
				this.statMap.put(str, Integer.valueOf(i + 1));
			}
			else
			{
				this.statMap.put(str, Integer.valueOf(1));
			}
			SdkLog.debug("SecurityStatManager", "addStateParam: stateMap-" + this.statMap.toString());
		}
	}
}
