/*
 * Single-method contract; the shown implementations start a background task and return at once,
 * answering later through the callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * A background plugin chosen by DispatcherImpl.execute; it reports through the callback.
 */
public interface PluginDispatcher {
  void dispatch(Context context, int requestCode, Intent intent, IDispatcherCallback callback);
}
