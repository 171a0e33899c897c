/*
 * Two static helpers: freeMemory only requests a collection through System.gc, and getDisplayName
 * passes all six arguments unchanged to SdkSession.buildDisplayName and returns its answer.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

public final class SdkUtils {
    /** Asks the VM to reclaim memory before a decode is retried after an OutOfMemoryError. */
    public static void freeMemory() {
        System.gc();
    }

    public static String getDisplayName(Context context, String nickName, String qid, String phoneMd5, String contactName, boolean fromContacts) {
        return SdkSession.buildDisplayName(context, nickName, qid, phoneMd5, contactName, fromContacts);
    }
}
