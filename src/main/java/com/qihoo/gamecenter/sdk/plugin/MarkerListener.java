/*
 * Empty interface with no methods; it serves only as a type.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface MarkerListener {
}
