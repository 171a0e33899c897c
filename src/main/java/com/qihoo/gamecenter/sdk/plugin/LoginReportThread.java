/*
 * Background thread that clears stored contacts and the offline user cache, and clears the
 * contacts map at most once per day.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class LoginReportThread extends Thread {
    final LoginInputDialog dialog;

    public LoginReportThread(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DatabaseHelper contactsHelper = DatabaseHelper.getInstance(LoginInputDialog.getContactsDbContext(this.dialog));
        // Contacts are cleared on every run, unlike the map.
        contactsHelper.clearContacts();
        long lastClearTime = PrefsStore.getDefaultLong(LoginInputDialog.getPrefsReadContext(this.dialog), "plugin_contact_map_clear_time");
        long currentTimeMillis = System.currentTimeMillis();
        // the contacts map is cleared at most once a day
        if (lastClearTime == 0 || lastClearTime + 86400000 < currentTimeMillis) {
            contactsHelper.clearContactsMap();
            // The new clear time and a query position of 0 are saved together, only when the map
            // is cleared.
            PrefsStore.setDefaultLong(LoginInputDialog.getPrefsWriteContext(this.dialog), "plugin_contact_map_clear_time", currentTimeMillis);
            PrefsStore.setDefaultInt(LoginInputDialog.getQueryPositionContext(this.dialog), "plugin_contact_quert_position", 0);
        }
        OfflineCacheManager.clearUserCache(LoginInputDialog.getOfflineCacheContext(this.dialog));
        // Thread was built without a Runnable, so super.run() does nothing here.
        super.run();
    }
}
