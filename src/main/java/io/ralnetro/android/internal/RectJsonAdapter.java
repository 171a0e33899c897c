/*
 * Parses a Rect from an object with named edges or from an array of four integers in left, top,
 * right, bottom order. Any other starting token throws.
 */
package io.ralnetro.android.internal;

import android.graphics.Rect;

/**
 * Converts a rectangle to {@link Rect}s.
 */
final class RectJsonAdapter implements ObjectParser {
  @Override public final Object parse(JsonReader r) {
    Rect result = new Rect();
    switch (r.peek()) {
    // Unknown fields are skipped and absent ones stay 0, so {"right":5} gives left 0, top 0, right
    // 5, bottom 0.
    case BEGIN_OBJECT:
      r.beginObject();
      while (r.hasNext()) {
        String name = r.nextName();
        if ("left".equals(name)) {
          result.left = r.nextInt();
        } else if ("top".equals(name)) {
          result.top = r.nextInt();
        } else if ("right".equals(name)) {
          result.right = r.nextInt();
        } else if ("bottom".equals(name)) {
          result.bottom = r.nextInt();
        } else {
          r.skipValue();
        }
      }
      r.endObject();
      break;
    
    case BEGIN_ARRAY:
      // Elements are read by position and extras are skipped, so [0,1,2,3,9] gives left 0, top 1,
      // right 2, bottom 3 and ignores the 9.
      r.beginArray();
      result.left = r.nextInt();
      result.top = r.nextInt();
      result.right = r.nextInt();
      result.bottom = r.nextInt();
      while (r.hasNext()) {
        r.skipValue();
      }
      r.endArray();      
      break;

    default:
      throw new IllegalStateException("Unexpected token: " + r.peek());
    }
    
    return result;
  }
}
