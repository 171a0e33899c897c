/*
 * Posts a runnable to the stored GL surface view's event queue; returns false and runs nothing
 * when no view has been set.
 */
package io.ralnetro.android.internal;

import android.opengl.GLSurfaceView;

final class GlQueueRunner implements GlRunner {

  @Override
  public final boolean execute(Runnable runnable) {
    GLSurfaceView view = (GLSurfaceView) AppContext.glViewHolder.get();
    boolean posted = false;
    if (view != null) {
      view.queueEvent(runnable);
      posted = true;
    }
    return posted;
  }
}
