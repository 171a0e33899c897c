/*
 * Holds one shared ScheduledExecutorService with a single core thread for scheduled work.
 */
package io.ralnetro.android.internal;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class Schedulers {
    public final static ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
}
