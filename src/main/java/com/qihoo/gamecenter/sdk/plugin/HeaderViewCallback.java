package com.qihoo.gamecenter.sdk.plugin;

/** Optional back hook of the forum header; the back button finishes the screen either way. */
public interface HeaderViewCallback {
}
