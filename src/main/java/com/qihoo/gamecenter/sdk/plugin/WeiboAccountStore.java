/*
 * Persists bound Weibo accounts in a Properties table keyed by qihooAccount. Each value is JSON
 * text written from BindAccountInfo.toString() and read back through its qihoo_account and
 * weibo_info fields. ensureLoaded loads the table lazily, once, into a static field, and get, save
 * and delete all work on it. Each change rewrites the whole table to a single file in the user
 * cache folder, encrypted with a fixed key and then Base642-encoded. Load and save failures are
 * logged rather than thrown.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Properties;

import org.json.JSONObject;

public final class WeiboAccountStore {

	/** The properties. */
	private static Properties properties = null;

	/**
	 * Gets the weibo account info.
	 *
	 * @param account the account
	 * @return the weibo account info
	 */
	public static BindAccountInfo getAccount(String account) {
		AppLog.debug("Plugin.weibo.WeiboAccountInfoStore", "getWeiboAccountInfo Entry!");
		AppLog.debug("Plugin.weibo.WeiboAccountInfoStore", "account: " + account);
		BindAccountInfo acct = null;
		ensureLoaded();
		String temp = properties.getProperty(account);
		// An unknown account or an empty stored value returns null.
		if (TextUtils.isEmpty(temp))
		{
			return acct;
		}
		if (!TextUtils.isEmpty(temp))
		{
			// The object is created before parsing, so if parsing fails part-way the partly filled
			// BindAccountInfo is returned, not null.
			acct = new BindAccountInfo();
			try
			{
				JSONObject json = new JSONObject(temp);
				acct.qihooAccount = json.optString("qihoo_account", null);
				JSONObject jsonWeibo = json.optJSONObject("weibo_info");
				WeiboUserInfo accountInfo = new WeiboUserInfo();
				acct.weiboInfo = accountInfo;
				// When weibo_info is absent, optJSONObject gives null. fromJson's own catch then
				// swallows the error and leaves the user info empty.
				accountInfo.fromJson(jsonWeibo);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return acct;
	}

	/**
	 * Inits the property.
	 */
	private static void ensureLoaded() {
		// The table is assigned before the load is attempted. A failed load therefore leaves an
		// empty table, and later calls do not retry.
		if (properties == null)
		{
			properties = new Properties();

			try
			{
				InputStream inputStream = openPropertyFile();
				// A missing, empty or undecodable file yields a null stream here, which leaves the
				// table empty.
				if (inputStream != null)
				{
					properties.load(inputStream);
				}
			} catch (Exception e)
			{
				AppLog.error("Plugin.weibo.WeiboAccountInfoStore", "initProperty Exception!",e);
			}
		}
	}

	/**
	 * Save weibo account info.
	 *
	 * @param info the info
	 * @return true, if successful
	 */
	public static boolean saveAccount(BindAccountInfo info) {
		AppLog.debug("Plugin.weibo.WeiboAccountInfoStore", "saveWeiboAccountInfo Entry!");
		AppLog.debug("Plugin.weibo.WeiboAccountInfoStore", "info: " + info);

		ensureLoaded();
		String account = info.qihooAccount;
		String value = info.toString();
		// A second save with the same qihooAccount replaces the earlier entry. Properties rejects
		// null, so a null key throws here.
		properties.setProperty(account, value);
		return saveProperties();
	}

	/**
	 * Delete weibo account info.
	 *
	 * @param account the acct
	 */
	public static void deleteAccount(String account) {
		AppLog.debug("Plugin.weibo.WeiboAccountInfoStore", "delWeiboAccountInfo Entry!");
		AppLog.debug("Plugin.weibo.WeiboAccountInfoStore", "account: " + account);

		ensureLoaded();
		Object temp = properties.remove(account);
		// The file is rewritten only when the key was present, so deleting an unknown account does
		// no file I/O.
		if (temp != null)
			saveProperties();
	}

	/**
	 * Save properties.
	 *
	 * @return true, if successful
	 */
	private static boolean saveProperties() {
		boolean result = false;
		try
		{
			String pp = getConfigPath();
			File file = new File(pp);
			file.createNewFile();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The whole table is serialised into memory with an empty header comment, so it can be
			// encrypted before anything is written to the file.
			properties.save(baos, "");
			String content = baos.toString();
			// The text-to-bytes steps use the default charset here and in openPropertyFile, so the
			// two directions match.
			content = new String(Base642.encode(ViewUtils.encrypt(content
					.getBytes(), "YOUR_ENCRYPTION_KEY".getBytes()), 0));
			FileUtil.writeFile(file, content, "UTF-8");
			result = true;
		} catch (Exception e)
		{
			AppLog.error("Plugin.weibo.WeiboAccountInfoStore", "saveProperties Exception!",e);
		}
		return result;
	}

	/**
	 * Gets the config path.
	 *
	 * @return the config path
	 */
	private static String getConfigPath() {
		String path = SdCardConfigMgr.getUserCacheFolder();
		File dir = new File(path);
		if (!dir.exists())
			dir.mkdirs();
		// The file name is fixed, so every account shares one file; the folder above it is created
		// on demand.
		path += "/config3";
		return path;
	}

	/**
	 * Open property file.
	 *
	 * @return the input stream
	 */
	private static InputStream openPropertyFile() {
		ByteArrayInputStream bais =null;
		String path = getConfigPath();
		File fl = new File(path);
		if (fl.exists())
		{
			try
			{
				String content = FileUtil.readFile(fl, "UTF-8");
				if (!TextUtils.isEmpty(content))
				{
					// Reverses saveProperties: Base642-decode, decrypt with the same fixed key,
					// then hand the text to Properties.load.
					content = new String(ViewUtils.decrypt(Base642.decode(content
							.getBytes(), 0), "YOUR_ENCRYPTION_KEY".getBytes()));
					bais = new ByteArrayInputStream(content
							.getBytes());
				}
			} catch (Exception e)
			{
				AppLog.error("Plugin.weibo.WeiboAccountInfoStore", "loadPropertyFile Exception!",e);
			}
		}

		return bais;
	}
}
