/*
 * Turns its children by a multiple of 90 degrees. Measuring swaps width and height for odd counts,
 * and drawing rotates the canvas about the frame's centre. Touch points are mapped back through
 * the inverse of the matrix from the last rotated draw.
 */
package io.ralnetro.android.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

public class RotatableFrame extends BaseFrame {
  private int rotationCount = 0;
  private Matrix matrix = new Matrix();
  private Matrix inverseMatrix = new Matrix();
  private float[] touchPoint = new float[2];

  public RotatableFrame(Context context) {
    super(context);
  }

  public int getRotationCount() {
    return rotationCount;
  }
  
  public void setRotationCount(int rotationCount) {
    // Masking with 3 keeps the count in 0..3, so 5 becomes 1 and -1 becomes 3.
    this.rotationCount = rotationCount & 0x3;
  }
  
  @Override public void onMeasure(int similarWidthSpec, int similarHeightSpec) {
    if (rotationCount % 2 == 0) {
      super.onMeasure(similarWidthSpec, similarHeightSpec);
    } else {
      // Measures with the specs swapped, then swaps the result: content measured 500 wide by 300
      // high gives a frame 300 wide and 500 high.
      super.onMeasure(similarHeightSpec, similarWidthSpec);
      setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
  }
  
  @Override protected void dispatchDraw(Canvas canvas) {
    if (rotationCount == 0) {
      super.dispatchDraw(canvas);
    } else {
      canvas.save();
      // The clip is limited to this frame's bounds before it is intersected with the parent's
      // visible area below.
      canvas.clipRect(0, 0, getWidth(), getHeight());
      try {
        ViewGroup parentGroup = (ViewGroup) getParent();
        try {
          ViewGroup parentParentGroup = (ViewGroup) parentGroup.getParent();
          if (parentParentGroup instanceof ScrollView || parentParentGroup instanceof HorizontalScrollView) {
            parentGroup = parentParentGroup;
          }
        } catch (Exception e) {}
        // These offsets move the visible area of the parent, or of the scroll view above it, into
        // this frame's coordinates. If the parent is missing or is not a ViewGroup, this extra
        // clip is skipped.
        int diffX = getLeft() - parentGroup.getScrollX();
        int diffY = getTop() - parentGroup.getScrollY();
        canvas.clipRect(0 - diffX, 0 - diffY, parentGroup.getWidth() - diffX, parentGroup.getHeight() - diffY, Region.Op.INTERSECT);
      } catch (Exception exc) {}
      // For a 100 by 200 frame with count 1: move to (50,100), turn 90 degrees, then move back by
      // (-100,-50), the half sizes swapped.
      canvas.translate(0.5f * getWidth(), 0.5f * getHeight());
      canvas.rotate(90.0f * rotationCount);
      if (rotationCount % 2 == 0) {
        canvas.translate(-0.5f * getWidth(), -0.5f * getHeight());
      } else {
        // width and height intentionally swapped for odd rotation counts
        canvas.translate(-0.5f * getHeight(), -0.5f * getWidth());
      }
      // Kept for dispatchTouchEvent, which maps each touch point through the inverse.
      matrix = canvas.getMatrix();
      matrix.invert(inverseMatrix);
      super.dispatchDraw(canvas);
      canvas.restore();
    }
  }
  
  @Override public boolean dispatchTouchEvent(MotionEvent event) {
    if (rotationCount == 0) {
      return super.dispatchTouchEvent(event);
    }
    
    float[] touchPoint = this.touchPoint;
    touchPoint[0] = event.getX();
    touchPoint[1] = event.getY();
    
    // Until the first rotated draw, inverseMatrix is the identity and the coordinates pass
    // through unchanged.
    inverseMatrix.mapPoints(touchPoint);
    // The event itself is changed before children receive it.
    event.setLocation(touchPoint[0], touchPoint[1]);
    return super.dispatchTouchEvent(event);
  }
}
