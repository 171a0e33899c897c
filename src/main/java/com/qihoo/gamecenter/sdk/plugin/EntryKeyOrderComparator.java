/*
 * Compares two Map.Entry objects by their keys' toString() strings in String order, e.g. "apple"
 * before "banana"; a null key raises NullPointerException.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class EntryKeyOrderComparator implements java.util.Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        java.util.Map.Entry e1 = (java.util.Map.Entry) o1;
        java.util.Map.Entry e2 = (java.util.Map.Entry) o2;
        String v1 = e1.getKey().toString();
        String v2 = e2.getKey().toString();
        return v1.compareTo(v2);
    }
}
