package io.ralnetro.android.internal;

/**
 * A marker interface.
 */
public interface Marker {
}
