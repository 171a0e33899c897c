/*
 * Strategy for a game box at version 13001 or later; instead of binding, it copies the box's
 * logged-in user into local history. tryConnect returns false on every path, so it never reports a
 * completed connection.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

/**
 * 尝试绑定游戏盒子服务
 * 条件：游戏盒子版本不低于13001
 */
final class GameBoxBindTask extends ConnectStrategy {
	final AccountConnector accountConnector;

	private GameBoxBindTask(AccountConnector connector) {
		super(connector, (byte) 0);
		accountConnector = connector;
	}

	GameBoxBindTask(AccountConnector connector, byte accessFlag) {
		this(connector);
	}

	@Override
	public final boolean isAvailable() {
		return accountConnector.gameBoxVersion >= 13001;
	}

	@Override
	public final boolean tryConnect() {
		// 把游戏盒子当前登录的用户同步到本地历史，不绑定游戏盒子服务
		String name = AccountConnector.getLoggedInUser(accountConnector.context);

        Logger.debug("Plugin.CheckAutoLoginTask.BindGameBoxService", "gb name is : " + (name == null? "null": name));
        if (!TextUtils.isEmpty(name)) {
           String storedName = PrefsStore.getCurrentUser(accountConnector.context);
           // Only a name that differs from the stored current user is saved. It keeps any stored
           // password, or falls back to 'auto', and becomes the current user only when none was
           // stored.
           if (!name.equals(storedName)) {
                   UserHistory accountStore = new UserHistory(accountConnector.context, null);
                   String pwd = accountStore.getPasswordFor(name);
                   if (TextUtils.isEmpty(pwd)) {
                           pwd = "auto";
                   }
                   Logger.debug("Plugin.CheckAutoLoginTask.BindGameBoxService", "add user name: " + name);
                   accountStore.saveUser(name, pwd);
                   if (TextUtils.isEmpty(storedName)) {
                        PrefsStore.setCurrentUser(accountConnector.context, name);
                   }
           }
        }

		return false;
	}
}
