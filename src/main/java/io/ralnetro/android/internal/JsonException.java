/*
 * An IOException that keeps the conversion failure as its cause, for callers that already handle
 * I/O errors.
 */
package io.ralnetro.android.internal;

import java.io.IOException;

/**
 * A JSON value that cannot be read as the type asked for.
 */
public final class JsonException extends IOException {
  public JsonException(Throwable cause) {
    super(cause);
  }
}
