/*
 * Always empty: hasNext is false and next throws NoSuchElementException, as Iterator requires.
 */
package io.ralnetro.android.internal;

import java.util.NoSuchElementException;

/**
 * An iterator over nothing.
 */
class EmptyIterator extends ReadOnlyIterator {
  @Override public boolean hasNext() {
    return false;
  }

  @Override public Object next() {
    throw new NoSuchElementException();
  }
}
