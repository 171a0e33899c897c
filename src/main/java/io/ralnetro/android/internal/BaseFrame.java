/*
 * A FrameLayout with only the code constructor, so it cannot be inflated from XML, which needs a
 * (Context, AttributeSet) constructor.
 */
package io.ralnetro.android.internal;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A plain frame for views of the library.
 */
public class BaseFrame extends FrameLayout {
  public BaseFrame(Context context) {
    super(context);
  }
}
