/*
 * Builds the per-page cache key from the start and count extras; for example, start 0 and count 20
 * give GetFriendsListTaskCache_0_20.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;

final class FriendsListCacheKeys
{
  public static String cacheKey(Intent intent)
  {
    return "GetFriendsListTaskCache_" + intent.getStringExtra("start") + "_" + intent.getStringExtra("count");
  }
}
