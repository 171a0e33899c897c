package io.ralnetro.android.internal;

/**
 * Interface for running runnables on a GL thread.
 */
public interface GlRunner {
  /**
   * The runnable runs later on the GL thread, not on the caller's thread.
   */
  public abstract boolean execute(Runnable runnable);
}
