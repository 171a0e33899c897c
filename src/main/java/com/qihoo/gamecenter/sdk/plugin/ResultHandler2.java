/*
 * Single callback method; implementations receive the task's result string together with a Context
 * to act on it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

/**
 * Receives the result string of a login task.
 */
public interface ResultHandler2 {
    void handle(String result, Context context);
}
