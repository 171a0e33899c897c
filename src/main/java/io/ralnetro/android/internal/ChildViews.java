/*
 * A live read-only list over a ViewGroup's children: size and get query the group on every call,
 * so added or removed children show at once.
 */
package io.ralnetro.android.internal;

import android.view.View;
import android.view.ViewGroup;

import java.util.AbstractList;

/**
 * The children of a ViewGroup as a list.
 */
final class ChildViews extends AbstractList<View> {
  private final ViewGroup group;

  ChildViews(ViewGroup group) {
    this.group = group;
  }

  @Override public View get(int index) {
    // Out of range, getChildAt returns null instead of throwing.
    return group.getChildAt(index);
  }

  @Override public int size() {
    return group.getChildCount();
  }
}
