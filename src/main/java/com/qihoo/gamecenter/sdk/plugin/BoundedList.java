/*
 * Keeps a linked list capped at maxSize: prependAll adds a batch at the front and trims from the
 * back, while appendAll adds at the back and trims from the front, so the end just added is kept
 * and the far end gives way.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

public final class BoundedList {
    private int maxSize = 0;
    public LinkedList items;

    public BoundedList(int i) {
        // Zero or negative sizes become 0, so every non-empty batch then trims the list back to
        // empty.
        this.maxSize = i > 0 ? i : 0;
        this.items = new LinkedList<Object>();
    }

    public final Object getFirst() {
        try {
            return this.items.getFirst();
        } catch (NoSuchElementException e) {
            return null;
        }
    }

    public final void prependAll(List list) {
        if (list != null && !list.isEmpty() && this.items != null) {
            // Walking backwards keeps the batch's order after repeated addFirst, e.g. [a,b] onto
            // [c] gives [a,b,c].
            for (int size = list.size() - 1; size >= 0; size--) {
                this.items.addFirst(list.get(size));
            }
            int overflow = this.items.size() - this.maxSize;
            for (int i = 0; i < overflow; i++) {
                this.items.removeLast();
            }
        }
    }

    public final Object getLast() {
        try {
            return this.items.getLast();
        } catch (NoSuchElementException e) {
            return null;
        }
    }

    public final void appendAll(List list) {
        if (list != null && !list.isEmpty() && this.items != null) {
            for (Object item : list) {
                this.items.addLast(item);
            }
            // With maxSize 3 and 5 items, overflow is 2 and the two oldest are dropped; a negative
            // overflow skips the loop.
            int overflow = this.items.size() - this.maxSize;
            for (int i = 0; i < overflow; i++) {
                this.items.removeFirst();
            }
        }
    }
}
