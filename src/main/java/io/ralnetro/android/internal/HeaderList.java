/*
 * Keeps headers in insertion order while indexing them by lower-cased name, so lookups ignore case
 * and return the first header added under a name. Only add fills both structures, and it ignores
 * null headers; iteration runs over a read-only view of the ordered list.
 */
package io.ralnetro.android.internal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class HeaderList implements Iterable {

    private final List entries;

    private final Map index;

    public final void add(Header header) {
        if (header != null) {
            // Locale.US keeps lower-casing independent of the device locale; "Content-Type" and
            // "content-type" share one key.
            String key = header.name.toLowerCase(Locale.US);
            List sublist = (List)this.index.get(key);
            if (sublist == null) {
                sublist = new LinkedList();
                this.index.put(key, sublist);
            }
            sublist.add(header);
            this.entries.add(header);
        }
    }

    public final Header get(String name) {
        Header result;
        if (name == null) {
            result = null;
        } else {
            String key = name.toLowerCase(Locale.US);
            List sublist = (List)this.index.get(key);
            // When several headers share a name, only the earliest one added is returned; a null
            // name or an unknown name gives null.
            result = (sublist != null && !sublist.isEmpty()) ? (Header)sublist.get(0) : null;
        }
        return result;
    }

    @Override
    public final Iterator iterator() {
        return Collections.unmodifiableList(this.entries).iterator();
    }

    @Override
    public final String toString() {
        return this.entries.toString();
    }

    public HeaderList() {
        this.entries = new LinkedList();
        this.index = new HashMap();
    }

}
