/*
 * Orders Map.Entry objects by their String keys in natural String order; a non-String key throws
 * ClassCastException and a null key on either side throws NullPointerException.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.Comparator;
import java.util.Map;

//按 String 类型的键对 Map.Entry 排序
final class EntryKeyComparator2 implements Comparator {
    EntryKeyComparator2() {
    }

	@SuppressWarnings("unchecked")
	public final int compare(Object first, Object second) {
		Map.Entry firstEntry = (Map.Entry) first;
		Map.Entry secondEntry = (Map.Entry) second;
		return ((String) firstEntry.getKey()).toString().compareTo((String) secondEntry.getKey());
	}
}
