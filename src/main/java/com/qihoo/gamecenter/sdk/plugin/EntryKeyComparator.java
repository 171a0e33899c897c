/*
 * Orders Map entries by their String keys in natural String order. A non-String key throws
 * ClassCastException, and a null key throws NullPointerException at toString.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator implements Comparator {

	public EntryKeyComparator() {	
	}

	@Override
	public final int compare(Object left, Object right) {
		Map.Entry entrLeft = (Map.Entry) left;
		Map.Entry entrRight = (Map.Entry) right;
		String strLeftKey = ((String) entrLeft.getKey()).toString();
		String strRightKey = ((String) entrRight.getKey()).toString();
		return strLeftKey.compareTo(strRightKey);
	}
	
	
}
