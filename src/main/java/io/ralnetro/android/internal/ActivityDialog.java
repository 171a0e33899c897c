/*
 * A Dialog with no title bar and a transparent window background that tracks whether it was
 * cancelled. show clears the flag and cancel sets it before each passes control to Dialog.
 * fillWindow stretches the window to fill its parent in both directions.
 */
package io.ralnetro.android.internal;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A transparent, untitled dialog that records whether it was cancelled.
 */
public final class ActivityDialog extends Dialog {
  private boolean cancelled = false;

  public ActivityDialog(Context context) {
    super(context, android.R.style.Theme_Dialog);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
  }

  @Override public final void show() {
    cancelled = false;
    super.show();
  }

  @Override public final void cancel() {
    cancelled = true;
    super.cancel();
  }
  
  public final void fillWindow() {
    getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
  }
}
