/*
 * Empty interface; it declares no methods for implementers to provide.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface BridgeCallback {
}
