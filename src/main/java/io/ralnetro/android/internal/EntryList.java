/*
 * Declares a LinkedList subtype that adds no members.
 */
package io.ralnetro.android.internal;

import java.util.LinkedList;

public final class EntryList extends LinkedList {
}
