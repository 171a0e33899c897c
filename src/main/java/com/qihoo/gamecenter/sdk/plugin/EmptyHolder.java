/*
 * Declares a class with no fields or methods.
 */
package com.qihoo.gamecenter.sdk.plugin;

public final class EmptyHolder {
}
