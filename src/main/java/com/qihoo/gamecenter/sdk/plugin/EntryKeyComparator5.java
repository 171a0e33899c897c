/*
 * Orders Map.Entry objects by their String keys in natural order. Non-String keys throw
 * ClassCastException, and null keys throw NullPointerException.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator5 implements Comparator {
	@Override
	public final int compare(Object left, Object right) {
		return ((String) ((Map.Entry) left).getKey()).toString().compareTo(
				(String) ((Map.Entry) right).getKey());
	}
}
