package io.ralnetro.android.internal;

/**
 * A list of adapters for Android data types.
 */
public final class Adapters {
  /**
   * Parses a Point from JSON.
   *
   * <pre>{"x":10,"y":20}</pre>
   */
  public static final ObjectParser POINT = new PointJsonAdapter();
  
  /**
   * Parses a Rect from JSON.
   * 
   * <pre>{"left":0,"top":1,"right":2,"bottom":3}</pre>
   * <pre>[0,1,2,3]</pre>
   */
  public static final ObjectParser RECT = new RectJsonAdapter();
}
