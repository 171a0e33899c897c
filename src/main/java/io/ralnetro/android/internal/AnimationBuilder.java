/*
 * Subclasses configure the animation passed to the constructor; build returns the finished
 * Animation.
 */
package io.ralnetro.android.internal;

import android.view.animation.Animation;

/**
 * Base of builders that fill in an animation given to them.
 */
public abstract class AnimationBuilder {
  protected final Animation animation;

  protected AnimationBuilder(Animation animation) {
    this.animation = animation;
  }

  public abstract Animation build();
}
