/*
 * A fluent builder for a slide-in animation: set the start offsets first, then call build.
 */
package io.ralnetro.android.internal;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * A move from (x, y), in fractions of the view's own size, to where the view is.
 */
final class TranslateBuilder {
  private float x;
  private float y;

  TranslateBuilder x(float x) {
    this.x = x;
    return this;
  }

  TranslateBuilder y(float y) {
    this.y = y;
    return this;
  }

  Animation build() {
    // Both offsets are fractions of the view's own size, so x = -1 starts one full width to the
    // left. The move always ends at 0, 0, the view's own place.
    return new TranslateAnimation(Animation.RELATIVE_TO_SELF, x, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, y, Animation.RELATIVE_TO_SELF, 0);
  }
}
