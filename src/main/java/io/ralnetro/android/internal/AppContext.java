/*
 * Static holder for the current activity, the application, the GL surface view and the thread that
 * runs GL events. getContext falls back from the set activity to the tracker's activity, then to
 * the tracker's context. setGlSurfaceView stores the view and queues a ThreadCapture on it, so the
 * GL thread becomes known only once that event runs; GlQueueRunner reads the stored view to post
 * work.
 */
package io.ralnetro.android.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.opengl.GLSurfaceView;

public final class AppContext {

  static final ThreadHolder glViewHolder = new ThreadHolder();
  static final ThreadHolder threadHolder = new ThreadHolder();

  public static final GlRunner queueRunner = new GlQueueRunner();

  private static Application application;
  private static Activity activity;

  static void setActivity(Activity activity) {
    AppContext.activity = activity;
    // The application is taken from the first non-null activity only; later activities do not
    // replace it.
    if (activity != null && application == null) {
      application = activity.getApplication();
    }
  }

  static void setGlSurfaceView(GLSurfaceView glView) {
    Runnable event = new ThreadCapture();
    Object[] args = {glView};

    // The view is stored before the capture is queued, so GlQueueRunner can post to it at once,
    // while getGlThread stays unset until the capture runs.
    glViewHolder.set(glView);
    glView.queueEvent(event);
  }

  public static Activity getActivity() {
    Activity activity = AppContext.activity;
    if (activity == null) {
      activity = ActivityTracker.getActivity();
    }
    return activity;
  }

  /**
   * Returns the current activity, or the tracker's context if there is none.
   */
  public static Context getContext() {
    Context context = getActivity();
    if (context == null) {
      context = ActivityTracker.getContext();
    }
    return context;
  }

  public static Thread getGlThread() {
    return (Thread) threadHolder.get();
  }

  public static void init(Context context) {
    ActivityTracker.setApplication((Application) context.getApplicationContext());
  }
}
