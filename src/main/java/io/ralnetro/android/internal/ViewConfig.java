/*
 * Animates a view turning in 3D. initialize turns the pivot into pixels once the view's size is
 * known. On each frame, applyTransformation works out the angle, builds the rotation with a Camera
 * and centres that rotation on the pivot. initialize has to run before any frame is drawn, because
 * pivotX and pivotY stay 0 until then.
 */
package io.ralnetro.android.internal;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A 3D turn of a view from one angle to another about its horizontal (vertical true) or vertical
 * axis through a pivot.
 */
public final class ViewConfig extends Animation {
  private final boolean vertical;
  private final float fromDegrees;
  private final float toDegrees;
  private final int pivotXType;
  private final float pivotXValue;
  private final int pivotYType;
  private final float pivotYValue;
  /**
   * These are pixel values worked out in initialize from the type and value pairs above.
   */
  private float pivotX;
  private float pivotY;
  private final Camera camera = new Camera();

  public ViewConfig(boolean vertical, float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
    this.vertical = vertical;
    this.fromDegrees = fromDegrees;
    this.toDegrees = toDegrees;
    this.pivotXType = pivotXType;
    this.pivotXValue = pivotXValue;
    this.pivotYType = pivotYType;
    this.pivotYValue = pivotYValue;
  }

  @Override public void initialize(int width, int height, int parentWidth, int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
    // resolveSize reads the value as pixels, or as a fraction of the view's size or of its
    // parent's size, depending on the type.
    pivotX = resolveSize(pivotXType, pivotXValue, width, parentWidth);
    pivotY = resolveSize(pivotYType, pivotYValue, height, parentHeight);
  }

  @Override protected void applyTransformation(float time, Transformation t) {
    // time runs from 0 to 1, so a turn from 0 to 90 degrees is at 45 degrees when time is 0.5.
    float degrees = fromDegrees + (toDegrees - fromDegrees) * time;
    Matrix matrix = t.getMatrix();
    // The single Camera is reused on every frame, so save and restore stop one frame's rotation
    // from adding onto the next.
    camera.save();
    if (vertical) {
      camera.rotateX(degrees);
    } else {
      camera.rotateY(degrees);
    }
    camera.getMatrix(matrix);
    camera.restore();
    // Moving the pivot to the origin before the rotation and back after it makes the view turn
    // about the pivot rather than its top-left corner.
    matrix.preTranslate(-pivotX, -pivotY);
    matrix.postTranslate(pivotX, pivotY);
  }
}
