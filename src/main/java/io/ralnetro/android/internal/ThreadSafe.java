package io.ralnetro.android.internal;

/**
 * Marker interface for caches that are safe to use from multiple threads.
 */
public interface ThreadSafe extends Cache {
}
