/*
 * Hands out URLs one at a time to whatever consumes them.
 */
package io.ralnetro.android.internal;

import java.net.URL;

/**
 * Yields URLs.
 */
public interface UrlSource {
  URL nextUrl();
}
