/*
 * A pair of callbacks that tells a caller whether a request ended with a result or with an error.
 */
package io.ralnetro.android.internal;

/**
 * Completion callbacks of ApiRequest.run.
 */
public interface LoadListener {
  void onSuccess(HttpConfig request, Object result);
  void onError(HttpConfig request, Throwable error);
}
