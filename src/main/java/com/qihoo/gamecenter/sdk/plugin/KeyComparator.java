/*
 * Orders map entries by their string keys in natural String order; any non-entry argument or
 * non-String key throws ClassCastException.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.Comparator;
import java.util.Map;

final class KeyComparator implements Comparator {

	@Override
	public int compare(Object obj1, Object obj2) {
		Map.Entry entry1 = (Map.Entry) obj1;
		Map.Entry entry2 = (Map.Entry) obj2;
		String key1 = ((String) entry1.getKey()).toString();
		String key2 = (String) entry2.getKey();
		return key1.compareTo(key2);
	}
}
