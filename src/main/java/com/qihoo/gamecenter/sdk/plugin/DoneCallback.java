/*
 * Signals, with no data, that a load or send task has finished its work.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface DoneCallback {

    void onDone();
}
