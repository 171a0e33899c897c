/*
 * Caches text content per file name under a usercache folder on the card and treats a file as
 * valid only while its last-modified time equals the time recorded for that name in the
 * SharedPreferences file sdk_user_cache_time. saveUserCache first stores 0 for the name, then
 * writes the file, then records the file's new modification time; getUserCache reads the file only
 * if the two times still agree. removeUserCache and clearUserCache reset or wipe the times and
 * delete files. All methods share the lazily loaded cacheTimePrefs, and only clearUserCache is
 * synchronized.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;

public final class OfflineCacheManager {
    /**
     * Loaded on first use by whichever method needs it; holds one long per cache file name, where
     * 0 marks the entry as invalid.
     */
    private static SharedPreferences cacheTimePrefs = null;

    public static String getUserCache(Context context, String str) {
        boolean z;
        String str2 = null;
        Logger.debug("plugin.OfflineCacheManager", "getUserCache Entry!");
        // An empty name returns null without touching the disk.
        if (TextUtils.isEmpty(str)) {
            Logger.debug("plugin.OfflineCacheManager", "filename is empty!");
        } else {
            String userCacheFolder = getUserCacheFolder(context);
            if (TextUtils.isEmpty(userCacheFolder)) {
                z = false;
            } else {
                File file = new File(userCacheFolder + "/" + str);
                if (file.exists() && file.isFile()) {
                    if (cacheTimePrefs == null) {
                        cacheTimePrefs = context.getSharedPreferences("sdk_user_cache_time", 0);
                    }
                    // the cache is only valid if the file was not modified since it was saved
                    z = cacheTimePrefs.getLong(str, 0) == file.lastModified();
                } else {
                    z = false;
                }
            }
            // For example, if saveUserCache recorded 5000 for a.json and the file still reports
            // 5000, the content is read; once another write moves the file to 6000, the name reads
            // as a miss and null is returned.
            if (z) {
                String userCacheFolder2 = getUserCacheFolder(context);
                Logger.debug("plugin.OfflineCacheManager", "root : " + userCacheFolder2);
                Logger.debug("plugin.OfflineCacheManager", "filename: " + str);
                if (!TextUtils.isEmpty(userCacheFolder2)) {
                    try {
                        // Read failures are logged and leave the result null.
                        str2 = FileUtil.readFile(new File(userCacheFolder2 + "/" + str), "UTF-8");
                    } catch (Exception e) {
                        Logger.error("plugin.OfflineCacheManager", "getUserCache exception f: " + str, e);
                    }
                }
            }
        }
        return str2;
    }

    /**
     * Wipes all recorded times before deleting the files, so a file that survives a failed
     * deletion no longer matches and reads as a miss unless its modification time is 0.
     */
    public static synchronized void clearUserCache(Context context) {
        Logger.debug("plugin.OfflineCacheManager", "clearUserCache Entry!");
        String userCacheFolder = getUserCacheFolder(context);
        if (!TextUtils.isEmpty(userCacheFolder)) {
            if (cacheTimePrefs == null) {
                cacheTimePrefs = context.getSharedPreferences("sdk_user_cache_time", 0);
            }
            SharedPreferences.Editor edit = cacheTimePrefs.edit();
            edit.clear();
            edit.commit();
            try {
                FileUtil.clearDirectory(new File(userCacheFolder));
            } catch (Exception e) {
                Logger.error("plugin.OfflineCacheManager", "clearUserCache exception", e);
            }
        }
    }

    /**
     * An empty name or empty content is refused, so an empty string is never cached.
     */
    public static void saveUserCache(Context context, String str, String str2) {
        Logger.debug("plugin.OfflineCacheManager", "saveUserCache Entry!");
        if (TextUtils.isEmpty(str)) {
            Logger.debug("plugin.OfflineCacheManager", "filename is empty!");
        } else if (TextUtils.isEmpty(str2)) {
            Logger.debug("plugin.OfflineCacheManager", "content null!");
        } else {
            String userCacheFolder = getUserCacheFolder(context);
            Logger.debug("plugin.OfflineCacheManager", "root : " + userCacheFolder);
            Logger.debug("plugin.OfflineCacheManager", "filename : " + str);
            if (!TextUtils.isEmpty(userCacheFolder)) {
                try {
                    // Storing 0 before the write means a write that fails midway leaves a time
                    // that matches no real modification time, so a partial file is not served.
                    resetCacheTime(context, str);
                    FileUtil.writeFile(new File(userCacheFolder + "/" + str), str2, "UTF-8");
                    String userCacheFolder2 = getUserCacheFolder(context);
                    if (!TextUtils.isEmpty(userCacheFolder2)) {
                        File file = new File(userCacheFolder2 + "/" + str);
                        if (file.exists() && file.isFile()) {
                            if (cacheTimePrefs == null) {
                                cacheTimePrefs = context.getSharedPreferences("sdk_user_cache_time", 0);
                            }
                            SharedPreferences.Editor edit = cacheTimePrefs.edit();
                            // The time is read from the file after the write, so it is exactly
                            // what getUserCache will later compare against.
                            edit.putLong(str, file.lastModified());
                            edit.commit();
                        }
                    }
                } catch (Exception e) {
                    Logger.error("plugin.OfflineCacheManager", "saveUserCache exception f: " + str, e);
                }
            }
        }
    }

    /**
     * Builds the card cache folder plus /usercache/ plus the package name, for example /c with
     * package p.q gives /c/usercache/p.q; returns null when SdCardConfigMgr reports no folder or
     * throws, and callers then skip all file work.
     */
    private static String getUserCacheFolder(Context context) {
        String str;
        Logger.debug("plugin.OfflineCacheManager", "getUserCacheFolder Entry!");
        try {
            String sdcardCacheFolder = SdCardConfigMgr.getUserCacheFolder();
            if (TextUtils.isEmpty(sdcardCacheFolder)) {
                str = null;
            } else {
                str = sdcardCacheFolder + "/usercache/" + context.getPackageName();
            }
            return str;
        } catch (Exception e) {
            Logger.error("plugin.OfflineCacheManager", "getUserCacheFolder exception", e);
            return null;
        }
    }

    /**
     * Invalidates the recorded time before deleting the file.
     */
    public static void removeUserCache(Context context, String str) {
        Logger.debug("plugin.OfflineCacheManager", "clearUserCache Entry!");
        if (TextUtils.isEmpty(str)) {
            Logger.debug("plugin.OfflineCacheManager", "filename is empty!");
            return;
        }
        String userCacheFolder = getUserCacheFolder(context);
        Logger.debug("plugin.OfflineCacheManager", "root : " + userCacheFolder);
        Logger.debug("plugin.OfflineCacheManager", "filename: " + str);
        if (!TextUtils.isEmpty(userCacheFolder)) {
            resetCacheTime(context, str);
            FileUtil.deleteFile(new File(userCacheFolder + "/" + str));
        }
    }

    /**
     * Stores 0 for the name; commit writes synchronously, so the reset is on disk before the
     * caller goes on to write or delete the file.
     */
    private static void resetCacheTime(Context context, String str) {
        if (cacheTimePrefs == null) {
            cacheTimePrefs = context.getSharedPreferences("sdk_user_cache_time", 0);
        }
        SharedPreferences.Editor edit = cacheTimePrefs.edit();
        edit.putLong(str, 0);
        edit.commit();
    }
}
