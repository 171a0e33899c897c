/*
 * Starts from defaults (not vertical, no rotation or offset, repeats 1, pivots 0.5) and passes all
 * seven values to the ViewConfig constructor in build.
 */
package io.ralnetro.android.internal;

/**
 * A builder for {@link ViewConfig} objects.
 */
public final class ViewConfigBuilder {
  public boolean vertical = false;
  public float degrees = 0;
  private float offsetY = 0;
  private int repeatX = 1;
  private float pivotX = 0.5f;
  private int repeatY = 1;
  private float pivotY = 0.5f;

  public final ViewConfig build() {
    return new ViewConfig(vertical, degrees, offsetY, repeatX, pivotX, repeatY, pivotY);
  }
}
