/*
 * Orders Map.Entry objects by their String keys in plain case-sensitive String order; non-String
 * keys cause a ClassCastException.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * 
 * 参数键的排序比较器。
 */
final class ParamKeyOrderComparator implements java.util.Comparator {

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public final int compare(Object obj, Object obj1) {

		java.util.Map.Entry entry = (java.util.Map.Entry) obj;

		java.util.Map.Entry entry1 = (java.util.Map.Entry) obj1;

		return ((String) entry.getKey()).toString().compareTo(
				(String) entry1.getKey());

	}
}
