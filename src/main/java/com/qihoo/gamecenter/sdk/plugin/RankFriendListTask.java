/*
 * Subclass of RelationCallTask that overrides only process, which runs in the background on the
 * decrypted reply. process rewrites nicks to display names and narrows the reply to the data
 * array. It then writes the offline cache that RankFriendListOfflineTask reads under cacheKey.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONObject;

/**
 * Execute 21 online: the friends' score rank of the game (rank/get, paged by start and count);
 * nicks become display names, a good answer is cached for offline use, the caller gets
 * {"data":[entries]}.
 */
final class RankFriendListTask extends RelationCallTask {
    static final String URL = "https://relation.gamebox.360.cn/5/rank/get?";

    RankFriendListTask(GetRankFriendListPlugin plugin, Intent intent, IDispatcherCallback callback) {
        // start and count go as plain, unencrypted parameters and there are no secret ones besides
        // the access_token RelationCallTask adds.
        super(plugin.context, intent, URL,
                new String[] { "start", intent.getStringExtra("start"), "count", intent.getStringExtra("count") },
                new String[0], callback);
    }

    /**
     * For start 0 and count 20 the key is GetRankFriendListTaskCache_0_20; a missing extra becomes
     * the text null, so both tasks must see the same extras to share an entry.
     */
    static String cacheKey(Intent intent) {
        return "GetRankFriendListTaskCache_" + intent.getStringExtra("start") + "_" + intent.getStringExtra("count");
    }

    @Override
    String process(String json) {
        String result = GetRankFriendListPlugin.extractDataArray(GetRankFriendListPlugin.parseFriendList(context, json));
        try {
            // Caches only when logged in and errno is 0; a reply without errno reads as -1 and is
            // not cached, and what is cached is the already converted result.
            if (CookieUtils2.isLoggedIn() && new JSONObject(json).optInt("errno", -1) == 0) {
                OfflineCacheManager.saveUserCache(context, cacheKey(intent), result);
            }
        } catch (Exception e) {
            // A JSON error only skips caching; the converted result is still returned.
            Logger.error("Plugin.GetRankFriendListTask", "cache error", e);
        }
        return result;
    }
}
