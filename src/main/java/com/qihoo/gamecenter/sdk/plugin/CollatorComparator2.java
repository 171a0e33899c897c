/*
 * Compares two objects as Strings using the default-locale Collator, so a non-String argument
 * throws ClassCastException; ProfileUtils sorts user-info request parameters with it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.text.Collator;
import java.util.Comparator;

final class CollatorComparator2 implements Comparator {
	@Override
	public final int compare(Object first, Object second) {
		String s1 = (String) first;
		String s2 = (String) second;
		return Collator.getInstance().compare(s1, s2);
	}
}
