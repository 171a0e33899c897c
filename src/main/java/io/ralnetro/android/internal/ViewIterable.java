/*
 * Adapts ChildViews to Iterable so that a group's children can be walked in a for-each loop, with
 * each iterator taken from ChildViews.
 */
package io.ralnetro.android.internal;

import android.view.View;

import java.util.Iterator;

/**
 * Iterates over a group's child views.
 */
final class ViewIterable implements Iterable<View> {
  private final ChildViews views;

  ViewIterable(ChildViews views) {
    this.views = views;
  }

  @Override public Iterator<View> iterator() {
    return views.iterator();
  }
}
