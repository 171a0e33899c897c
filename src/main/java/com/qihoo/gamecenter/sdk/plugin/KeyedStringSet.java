/*
 * Keeps a set of strings per key. Each call passes up to three candidate values, which are checked
 * in the order value3, value1, value2.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class KeyedStringSet {
  private Map sets = new HashMap();

  public final synchronized void addValue(String key, String value1, String value2, String value3) {
    Set set = (Set)this.sets.get(key);
    Object values = set;
    if (set == null) {
      values = new HashSet();
      this.sets.put(key, values);
    }
    // only the first non-empty value is stored, value3 first
    if (!TextUtils.isEmpty(value3)) {
      ((Set)values).add(value3);
    } else if (!TextUtils.isEmpty(value1)) {
      ((Set)values).add(value1);
    } else if (!TextUtils.isEmpty(value2)) {
      ((Set)values).add(value2);
    }
  }

  /**
   * Returns true if any non-empty candidate is in the key's set. For example, addValue("k", "a",
   * "b", null) stores only "a", and a later containsValue("k", "x", "a", null) still finds it
   * through value2. An unknown key gets an empty set created even on lookup.
   */
  public final synchronized boolean containsValue(String key, String value1, String value2, String value3) {
    Set set = (Set)this.sets.get(key);
    Object values = set;
    if (set == null) {
      values = new HashSet();
      this.sets.put(key, values);
    }
    boolean found = false;
    if (!TextUtils.isEmpty(value3)) {
      found = ((Set)values).contains(value3);
    }
    if ((!found) && (!TextUtils.isEmpty(value1))) {
      found = ((Set)values).contains(value1);
    }
    if ((!found) && (!TextUtils.isEmpty(value2))) {
      found = ((Set)values).contains(value2);
    }
    return found;
  }
}
