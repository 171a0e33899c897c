package io.ralnetro.android.internal;

/**
 * The iterator over nothing, under the name Iterators uses.
 */
final class NullIterator extends EmptyIterator {
}
