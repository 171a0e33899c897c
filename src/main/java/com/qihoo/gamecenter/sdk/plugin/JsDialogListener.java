package com.qihoo.gamecenter.sdk.plugin;

/** Hook a WebViewer host may set for the page's JavaScript dialogs; no screen sets one. */
public interface JsDialogListener {
}
