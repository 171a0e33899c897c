/*
 * An immutable tap region of an interstitial, read from JSON through the shared ContentParser.
 */
package io.ralnetro.android.internal;

import android.graphics.Rect;

import io.ralnetro.android.ActionRequest;

/**
 * A tappable region of an interstitial's overlay (overlay units), the value its click events report
 * as "region", an optional url to open and action to report, and whether a tap dismisses.
 */
public final class Hotspot {
  static final ObjectParser parser = new ContentParser();

  final Rect bounds;
  final String value;
  final boolean dismiss;
  final String url;
  final ActionRequest action;

  /**
   * Takes an ActionRequestBase but stores it as the public ActionRequest type, which dispatchTo
   * then uses.
   */
  Hotspot(Rect bounds, String value, boolean dismiss, String url, ActionRequestBase action) {
    this.bounds = bounds;
    this.value = value;
    this.dismiss = dismiss;
    this.url = url;
    this.action = action;
  }
}
