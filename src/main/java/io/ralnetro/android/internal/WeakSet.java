/*
 * A Set stored as the keys of a WeakHashMap, so members are held weakly and drop out once nothing
 * else holds them strongly. Each key maps to the set itself as a non-null marker value.
 */
package io.ralnetro.android.internal;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Lightweight weak-set implementation.
 */
public final class WeakSet extends AbstractSet implements Serializable, Set, Cloneable {
  /**
   * Transient, so serialization writes no members; readObject puts in an empty map, and a
   * deserialized set starts empty.
   */
  transient WeakHashMap map;

  public WeakSet() {
    this(new WeakHashMap());
  }

  private WeakSet(WeakHashMap map) {
    this.map = map;
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    map = new WeakHashMap();
  }

  @Override public final boolean add(Object value) {
    // put returns null only when the key was absent, so add reports true only for a new member.
    return map.put(value, this) == null;
  }

  @Override public final void clear() {
    map.clear();
  }

  @Override public final Object clone() {
    try {
      WeakSet copy = (WeakSet) super.clone();
      // The copy gets its own map before members are copied; otherwise the two sets would share
      // one map.
      copy.map = new WeakHashMap();
      copy.addAll(this);
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override public final boolean contains(Object value) {
    return map.containsKey(value);
  }

  @Override public final boolean isEmpty() {
    return map.isEmpty();
  }

  @Override public final Iterator iterator() {
    return map.keySet().iterator();
  }

  @Override public final boolean remove(Object value) {
    return map.remove(value) != null;
  }

  @Override public final int size() {
    return map.size();
  }
}
