/*
 * Transport for ApiRequest; a failure to send or read surfaces as IOException.
 */
package io.ralnetro.android.internal;

import java.io.IOException;

/**
 * Sends an ApiRequest at once on the calling thread and returns what its parse returned.
 */
public abstract class ApiClient {
  public abstract Object send(ApiRequest request) throws IOException;
}
