package com.qihoo.gamecenter.sdk.plugin;

/**
 * Receives an up-line SMS registration result; the same callback as ResultCallback3.
 */
public interface ResultCallback2 extends ResultCallback3 {
}
