package com.qihoo.gamecenter.sdk.plugin;

/**
 * Callback with a single onFinish notification, taking no arguments.
 */
public interface OnFinishCallback {
    void onFinish();
}
