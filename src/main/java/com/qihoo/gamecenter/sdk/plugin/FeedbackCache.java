/*
 * Stores strings in the private shared-preferences file pref_feedback_editor_cache, keyed by the
 * decimal text of an int code, so -513 becomes key "-513". getCache returns "" for a missing key,
 * and putCache and removeCache write synchronously through commit.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.SharedPreferences;

public final class FeedbackCache {
    public FeedbackCache() {
    }

    public static String getCache(Context context, int statusCode) {
        return context.getSharedPreferences("pref_feedback_editor_cache", 0).getString(String.valueOf(statusCode), "");
    }

    public static void putCache(Context context, int statusCode, String data) {
        context.getSharedPreferences("pref_feedback_editor_cache", 0).edit().putString(String.valueOf(statusCode), data).commit();
    }

    public static void removeCache(Context context, int statusCode) {
        SharedPreferences sp = context.getSharedPreferences("pref_feedback_editor_cache", 0);
        if (sp.contains(String.valueOf(statusCode))) {
            sp.edit().remove(String.valueOf(statusCode)).commit();
        }
    }
}
