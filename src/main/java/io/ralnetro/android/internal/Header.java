/*
 * A mutable name and value pair, both public and null until assigned.
 */
package io.ralnetro.android.internal;

/**
 * A header line of a multipart body part.
 */
public final class Header {
  public String name;
  public String value;
}
