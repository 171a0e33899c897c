package io.ralnetro.android.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Process-wide HTTP settings, and the base type of requests handed back to a LoadListener.
 */
public abstract class HttpConfig {
  /** Runs asynchronous requests; set by RalneTroCore. */
  public static ExecutorService executor;
  /** Sends requests that run without a client of their own; set by RalneTroCore. */
  public static ApiClient client;
  /** Runs on whatever executor is current. */
  public static final Executor DEFAULT = r -> executor.execute(r);
}
