/*
 * Sets a view's background through whichever method the running platform version provides.
 */
package io.ralnetro.android.internal;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

final class ViewUtil {
  /** setBackground from API 16, setBackgroundDrawable before. */
  @SuppressWarnings("deprecation")
  static void setBackground(View view, Drawable drawable) {
    if (Build.VERSION.SDK_INT >= 16) {
      view.setBackground(drawable);
    } else {
      // The deprecated call is reached only below API 16, where setBackground does not exist.
      view.setBackgroundDrawable(drawable);
    }
  }
}
