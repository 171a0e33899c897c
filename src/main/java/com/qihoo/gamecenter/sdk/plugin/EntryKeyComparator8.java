/*
 * Orders Map.Entry objects by their keys in natural String order; a key that is not a String
 * throws ClassCastException, and a null key throws NullPointerException.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator8 implements Comparator {

    @Override
    public final int compare(final Object entry1, final Object entry2) {
        return ((String)((Map.Entry)entry1).getKey())
                    .toString()
                    .compareTo((String)((Map.Entry)entry2).getKey());
    }

}
