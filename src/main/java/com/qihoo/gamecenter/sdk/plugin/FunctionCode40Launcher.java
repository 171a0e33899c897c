package com.qihoo.gamecenter.sdk.plugin;

/** Code 40 (the out-SDK dispatcher's code of its WebViewBridge): the web page screen. */
public final class FunctionCode40Launcher extends WebViewLayer {
}
