package io.ralnetro.android.internal;

import java.util.Iterator;

/**
 * Utility methods used together with {@link Iterator} instances.
 */
public final class Iterators {

  static final ReadOnlyIterator NULL_ITERATOR = new NullIterator();
  private static final Iterator EMPTY_ITERATOR = new EmptyIterator();

  /**
   * If iterator hasNext, return its next else return null.
   */
  public static Object nextOrNull(Iterator iterator) {
    // A null result cannot be told apart from an element that is itself null.
    return iterator.hasNext() ? iterator.next() : null;
  }
}
