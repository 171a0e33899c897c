/*
 * Subclasses WebViewLayer without adding members, inheriting all its behaviour.
 */
package com.garvotor.outsdk.bridge;

import com.qihoo.gamecenter.sdk.plugin.WebViewLayer;

public class WebViewBridge extends WebViewLayer {
}
