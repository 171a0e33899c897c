/*
 * Parses a JSON object into a Point from integer "x" and "y" fields. Other fields are skipped, and
 * a missing coordinate stays 0.
 */
package io.ralnetro.android.internal;

import android.graphics.Point;

/**
 * Converts a point JSON to {@link Point}s.
 */
final class PointJsonAdapter implements ObjectParser {
  @Override public final Object parse(JsonReader r) {
    Point result = new Point();
    r.beginObject();
    while (r.hasNext()) {
      String name = r.nextName();
      if ("x".equals(name)) {
        result.x = r.nextInt();
      } else if ("y".equals(name)) {
        result.y = r.nextInt();
      } else {
        r.skipValue();
      }
    }
    r.endObject();
    return result;
  }
}
