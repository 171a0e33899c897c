/*
 * Returns whatever SecurityStatManager.getInstance gives for the context, with no caching here.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

/**
 * The pay statistics reporter, SecurityStatManager.
 */
public final class StatsReporter {
    public static SecurityStatManager getInstance(Context context) { return SecurityStatManager.getInstance(context); }
}
