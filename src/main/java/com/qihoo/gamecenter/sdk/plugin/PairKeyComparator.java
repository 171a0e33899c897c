/*
 * Orders map entries by their string keys in natural lexical order; both arguments must be
 * Map.Entry objects with String keys, or the cast fails.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.Comparator;
import java.util.Map;

final class PairKeyComparator implements Comparator {
    public int compare(Object obj1, Object obj2) {
        Map.Entry<String, String> e1 = (Map.Entry<String, String>) obj1;

        Map.Entry<String, String> e2 = (Map.Entry<String, String>) obj2;

        return e1.getKey().toString().compareTo(e2.getKey());
    }
}
