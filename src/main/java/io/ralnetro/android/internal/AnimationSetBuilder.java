/*
 * Builds an AnimationSet whose children share the set's interpolator, adding animations through
 * chained add calls. build returns the same set every time, so later adds also change sets
 * returned earlier.
 */
package io.ralnetro.android.internal;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

/**
 * A builder class for {@link AnimationSet} objects.
 */
public final class AnimationSetBuilder extends AnimationBuilder {
  private final AnimationSet animationSet = (AnimationSet) animation;

  public AnimationSetBuilder() {
    super(new AnimationSet(true));
  }

  public final AnimationSetBuilder add(Animation animation) {
    animationSet.addAnimation(animation);
    return this;
  }
  
  @Override public final Animation build() {
    return animationSet;
  }
}
