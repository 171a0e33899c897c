package io.ralnetro.android.internal;

/**
 * An enumeration of HTTP methods.
 */
public enum HttpMethod {
  /**
   * Names match the HTTP method tokens, so name() gives the method string.
   */
  GET,
  POST,
  PUT,
  DELETE,
}
