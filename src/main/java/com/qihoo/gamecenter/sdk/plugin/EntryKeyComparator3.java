/*
 * Orders Map entries by their String keys lexicographically; a non-String key throws
 * ClassCastException and a null key NullPointerException.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator3 implements Comparator {
    EntryKeyComparator3() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        String string = ((String) ((Map.Entry) obj).getKey()).toString();
        return string.compareTo((String) ((Map.Entry) obj2).getKey());
    }
}
