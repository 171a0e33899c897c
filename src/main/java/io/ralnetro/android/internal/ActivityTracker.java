package io.ralnetro.android.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Maintains references to the current application, activity, and appropriate context.
 */
public final class ActivityTracker {
  private static final ThreadHolder startedActivity = new ThreadHolder();
  private static final WeakSet activities = new WeakSet();

  private static final ThreadHolder dialogActivity = new ThreadHolder();

  private static Application application;

  /**
   * Returns the application if one is set, otherwise the current activity.
   */
  public static Context getContext() {
    // An application set through setApplication takes precedence. The result is null only when no
    // application is set and no activity is known.
    return application != null ? application : getActivity();
  }

  /**
   * Returns the dialog activity if set, otherwise the started activity,
   * otherwise any known activity, or null if there is none.
   */
  public static Activity getActivity() {
    Activity activity = (Activity) dialogActivity.get();
    if (activity == null) {
      activity = (Activity) startedActivity.get();
      if (activity == null) {
        // The weak set holds activities only while something else references them. Which remaining
        // activity comes first is not specified.
        activity = (Activity) Iterators.nextOrNull(activities.iterator());
      }
    }
    return activity;
  }

  private static int activityCount;

  /**
   * Returns true if there are any known active activities.
   */
  public static boolean hasActivity() {
    return activityCount > 0;
  }

  public static synchronized void setApplication(Application app) {
    if (application != app) {
      application = app;
    }
  }

  public static void onActivityStarted(Activity activity) {
    activityCount += 1;
    startedActivity.set(activity);
    activities.add(activity);
  }

  public static void onActivityStopped(Activity activity) {
    activityCount -= 1;
    // Clears the started activity whichever activity stopped, so a later start sets it again.
    startedActivity.value = null;
    activities.remove(activity);
    // Clamped at zero, so an unmatched stop cannot hide the next start from hasActivity.
    if (activityCount < 0) {
      activityCount = 0;
    }
  }
}
