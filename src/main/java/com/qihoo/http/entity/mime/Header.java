/*
 * Keeps MIME header fields in insertion order in a list and also indexes them by name lowercased
 * with Locale.US, so lookups ignore case. Every mutator updates both structures. List reads return
 * copies or unmodifiable views, so callers cannot change the internal lists.
 */
package com.qihoo.http.entity.mime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A class for working with a <code>MIME</code> header.
 * 
 */
public class Header implements Iterable {
	private final List fields;
	private final Map fieldMap;

	public Header() {
		this.fields = new LinkedList();
		this.fieldMap = new HashMap();
	}

	/**
	 * Adds a field to this Header.
	 */
	public void addField(MinimalField field) {
		if (field == null)
			return;
		// A field with a null name throws NullPointerException here.
		String key = field.getName().toLowerCase(Locale.US);
		List values = (List) this.fieldMap.get(key);
		if (values == null) {
			values = new LinkedList();
			this.fieldMap.put(key, values);
		}

		values.add(field);
		this.fields.add(field);
	}

	public MinimalField getField(String name) {
		if (name == null) {
			return null;
		}
		String key = name.toLowerCase(Locale.US);
		List l = (List) this.fieldMap.get(key);
		// This returns the first field added under the name; later duplicates stay reachable
		// through getFields(name).
		if ((l != null) && (!l.isEmpty())) {
			return (MinimalField) l.get(0);
		}
		return null;
	}

	public List getFields() {
		return new ArrayList(this.fields);
	}

	public List getFields(String name) {
		if (name == null) {
			return null;
		}
		String key = name.toLowerCase(Locale.US);
		List l = (List) this.fieldMap.get(key);
		if ((l == null) || (l.isEmpty())) {
			// No match gives an empty immutable list, while a null name gives null.
			return Collections.emptyList();
		}
		return new ArrayList(l);
	}

	@Override
	public Iterator iterator() {
		return Collections.unmodifiableList(this.fields).iterator();
	}

	/**
	 * Removes all fields with the name specified and returns the number of
	 * fields removed, if any.
	 */
	public int removeFields(String name) {
		if (name == null) {
			return 0;
		}
		String key = name.toLowerCase(Locale.US);
		List removed = (List) this.fieldMap.remove(key);
		if ((removed == null) || (removed.isEmpty())) {
			return 0;
		}
		// removeAll drops from the ordered list every element equal to one of the removed fields.
		this.fields.removeAll(removed);
		return removed.size();
	}

	public void setField(MinimalField field) {
		if (field == null)
			return;
		String key = field.getName().toLowerCase(Locale.US);
		List fields = (List) this.fieldMap.get(key);
		if ((fields == null) || (fields.isEmpty())) {
			addField(field);
			return;
		}
		// The map's list is reused, so the name keeps exactly one entry, the new field.
		fields.clear();
		fields.add(field);

		// The new field takes the position of the first match. For names X, Y, y, Z, setting Y
		// removes positions 1 and 2 and inserts at 1, giving X, Y, Z. Nothing before the first
		// match is removed, so its original index is still valid.
		int first = -1;
		int pos = 0;
		for (Iterator i = this.fields.iterator(); i.hasNext();) {
			MinimalField f = (MinimalField) i.next();
			if (f.getName().equalsIgnoreCase(field.getName())) {
				i.remove();
				if (first == -1) {
					first = pos;
				}
			}
			pos++;
		}
		this.fields.add(first, field);
	}

	@Override
	public String toString() {
		return this.fields.toString();
	}
}
