/*
 * A mutable pair of a part's headers and its content body.
 */
package io.ralnetro.android.internal;

/**
 * One part of a multipart body.
 */
public final class BodyPart {
  public HeaderList headers;
  public ContentBody body;
}
