/*
 * Declares an empty interface with no methods or constants of its own.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface Marker {

}
