/*
 * Picks the first account-service connection that works by trying strategies in a fixed order.
 * Each strategy shares this object's context, intent, listener and version fields. Separate static
 * helpers read and write current_user in the game box's map provider and check whether that
 * provider is installed; their failures are logged, not thrown.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;

import com.qihoo.gamecenter.plugin.common.account.AccountUtils;

/**
 * Connects to the first account service available: the app store's, then the game box's (which
 * only copies its user into the history), else none (the SDK's own login).
 */
public final class AccountConnector {
	Context context;
	Intent intent;
	AccountServiceListener listener;
	IRemoteService accountService;
	ServiceConnection serviceConnection;
	/**
	 * Both versions are read once in the constructor, so a service installed or updated later is
	 * not reflected in this instance.
	 */
	int appStoreVersion;
	int gameBoxVersion;

	public AccountConnector(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
		appStoreVersion = AccountUtils.getAppStoreAccountServiceVersion(context);
		gameBoxVersion = AccountUtils.getGameBoxServiceVersion(context);
	}

	public final void connect(AccountServiceListener listener) {
		this.listener = listener;
		ConnectStrategy[] strategies = { new AppStoreBindTask(this, (byte) 0),
				new GameBoxBindTask(this, (byte) 0), new NoServiceBindTask(this, (byte) 0) };
		for (ConnectStrategy strategy : strategies) {
			// isAvailable is checked before tryConnect. The loop stops at the first successful
			// connect, and if none succeeds, connect returns without further action here.
			if (strategy.isAvailable() && strategy.tryConnect()) {
				return;
			}
		}
	}

	/** The user logged in to the game box, read from its map provider; null when absent. */
	public static String getLoggedInUser(Context context) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(MapDataStore.MAP_URI, new String[] { "value" },
					"key=?", new String[] { "current_user" }, null);
			// Only the first row's value counts; an empty cursor, or a null one when the provider
			// is absent, yields null.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			Logger.error("AccountSvcConnector", "read game box user failed", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/** Writes the current user into the game box's map provider. */
	static void storeLoggedInUser(Context context, String name) {
		try {
			ContentValues values = new ContentValues();
			values.put("key", "current_user");
			values.put("value", name);
			context.getContentResolver().insert(MapDataStore.MAP_URI, values);
		} catch (Exception e) {
			Logger.error("AccountSvcConnector", "store game box user failed", e);
		}
	}

	static boolean isMapProviderPresent(Context context) {
		// A null result from resolveContentProvider means no installed app owns the provider's
		// authority.
		return context.getPackageManager().resolveContentProvider(MapDataStore.MAP_URI.getAuthority(), 0) != null;
	}
}
