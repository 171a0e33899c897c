package io.ralnetro.android.internal;

import java.util.Iterator;

/**
 * An Iterator that will not support the remove operation.
 */
public abstract class ReadOnlyIterator implements Iterator {

  /**
   * Subclasses supply hasNext and next. remove is final, so no subclass can enable removal.
   */
  protected ReadOnlyIterator() {
  }

  /**
   * remove() always throws {@code UnsupportedOperationException} in ReadOnlyIterator
   */
  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
