/*
 * Pairs the configuration's orientation with the display's rotation, both read from the system at
 * the moment get is called. getDefault then works out the device's natural orientation from that
 * pair. It always answers with one of the two shared constants and never with a fresh instance, so
 * callers can compare the answer with ==.
 */
package io.ralnetro.android.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;

/**
 * A screen orientation (portrait, landscape or neither) with the display rotation it was seen at.
 * PORTRAIT and LANDSCAPE are the targets compared by identity.
 */
final class Orientation {
  /**
   * Both constants carry ROTATION_0, so only their orientation field tells them apart.
   */
  static final Orientation PORTRAIT = new Orientation(Configuration.ORIENTATION_PORTRAIT, Surface.ROTATION_0);
  static final Orientation LANDSCAPE = new Orientation(Configuration.ORIENTATION_LANDSCAPE, Surface.ROTATION_0);

  private final int orientation;
  private final int rotation;

  private Orientation(int orientation, int rotation) {
    this.orientation = orientation;
    this.rotation = rotation;
  }

  /** The current orientation and display rotation. */
  static Orientation get(Context context) {
    int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
    return new Orientation(context.getResources().getConfiguration().orientation, rotation);
  }

  /** The device's natural orientation: the current one, swapped when the display is turned a quarter. */
  static Orientation getDefault(Context context) {
    Orientation current = get(context);
    // For example, a landscape configuration at ROTATION_90 counts as turned, so false != true
    // picks PORTRAIT: this is a phone held sideways.
    boolean turned = current.rotation == Surface.ROTATION_90 || current.rotation == Surface.ROTATION_270;
    // Neither portrait nor landscape counts as not portrait, so at rotation 0 it falls to
    // LANDSCAPE.
    return current.isPortrait() != turned ? PORTRAIT : LANDSCAPE;
  }

  boolean isPortrait() {
    return orientation == Configuration.ORIENTATION_PORTRAIT;
  }

  boolean isLandscape() {
    return orientation == Configuration.ORIENTATION_LANDSCAPE;
  }

  int getRotation() {
    return rotation;
  }
}
