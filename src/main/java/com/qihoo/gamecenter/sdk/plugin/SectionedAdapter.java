/*
 * List adapter that flattens a map of section names to item lists into one row sequence, in the
 * map's key order: each section gives a header row followed by its items. sectionStarts caches
 * each header's position and is rebuilt only by notifyDataSetInvalidated. Until that runs,
 * isSectionHeader, getItem, getView and the SectionIndexer methods see no headers. Subclasses
 * supply the header and item views, and the counting methods walk the map on each call.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class SectionedAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Holds header positions in ascending order; for example, {A:[x,y], B:[z]} gives [0, 3].
     */
    protected ArrayList<Integer> sectionStarts;

    /**
     * Stored as passed, not copied, so later changes to the caller's map show up here.
     */
    protected Map<String, List<?>> sections;

    protected final Context context;
    
    static Collator collator = Collator.getInstance();

    private Comparator comparator = null;

    private final Object lock = new Object();

    public SectionedAdapter(final Context context, final Map<String, List<?>> map) {
        super();
        this.context = context;
        if (map == null) {
            // A TreeMap keeps the section names in sorted key order.
            sections = new TreeMap<String, List<?>>();
        } else {
            sections = map;
        }
        sectionStarts = new ArrayList<Integer>(sections.size());
    }

    protected abstract View newItemView(int position, View convertView, ViewGroup parent);
    
    protected abstract View newHeaderView(int position, View convertView, ViewGroup parent);
        
    /**
     * Walks the headers, adding one for each header plus its list size. In the example, position 3
     * returns B, and an item position returns null.
     */
    public final String getSectionName(int position) {
        int count = 0;
        String sec = null;
        Map<String, List<?>> map = sections;
        for (Iterator<String> i = map.keySet().iterator(); i.hasNext();) {
            sec = (String) i.next();
            if (position == count) {
                return sec;
            }
            count++;
            List<?> list = (List<?>) map.get(sec);
            count += null == list ? 0 : list.size();
        }
        return null;
    }

    /**
     * Returns null for header positions and for positions past the end. A null item list is
     * skipped here, as in getCount.
     */
    public final Object getChild(int position) {
        Object child = null;
        int count = 0;
        for (Iterator<String> keyIter = sections.keySet().iterator(); keyIter.hasNext();) {
            String section = keyIter.next();
            // A header position stops the loop with child still null.
            if (position == count) {
                break;
            }
            count++;
            List<?> items = sections.get(section);
            if (items == null) {
                continue;
            }

            for (Iterator<?> itemIter = items.iterator(); itemIter.hasNext();) {
                Object item = itemIter.next();
                // After a match, count equals position, so the next section's header check stops
                // the outer loop.
                if (position == count) {
                    child = item;
                    break;
                }
                count++;
            }
        }

        return child;
    }

    public final boolean isSectionHeader(final int position) {
        return sectionStarts.contains(position);
    }

    @Override
    public final int getCount() {
        // Counts one row per section header plus every item; the example gives 2 + 3 = 5.
        int count = 0;
        final Map<String, List<?>> map = sections;
        count += map.size();
        for (Iterator<String> i = map.keySet().iterator(); i.hasNext();) {
            List<?> list = map.get(i.next());
            if (list != null) {
                count += list.size();
            }
        }
        return count;
    }

    @Override
    public final Object getItem(final int position) {
        // Whether a row is a header comes from the cached sectionStarts, so
        // notifyDataSetInvalidated must have run first.
        return isSectionHeader(position) ? getSectionName(position) : getChild(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }
    
    @Override
    public final int getItemViewType(int position) {
        // Returns type 1 for headers and 0 for items, matching the two types that getViewTypeCount
        // reports.
        return isSectionHeader(position) ? 1 : 0;
    }

    public final int getPositionForSection(final int section) {
        // Section indexes out of range map to position 0.
        return section < 0 || section >= sectionStarts.size() ? 0 : sectionStarts.get(section);
    }

    public final int getSectionForPosition(final int position) {
        final List<Integer> sectionStarts = this.sectionStarts;
        final int count = sectionStarts.size();
        // Sorts the cached list in place; a freshly rebuilt list is already ascending.
        Collections.sort(sectionStarts);
        for (int index = 0; index < count; index++) {
            Integer start = sectionStarts.get(index);
            if (start == position) {
                return index;
            }
            // Returns the section that holds position. With starts [0, 3], position 2 meets 3 at
            // index 1 and returns 0.
            if (position - start < 0) {
                return Math.max(index - 1, 0);
            }
        }
        // Positions at or past the last header land here; for example, 4 returns 1. With no starts
        // cached this returns -1.
        return count - 1;
    }

    @Override
    public Object[] getSections() {
        final Set<String> keys = sections.keySet();
        final String[] sections = new String[keys.size()];
        int index = 0;
        for (final Iterator<String> iter = keys.iterator(); iter.hasNext();) {
            sections[index++] = (String) iter.next();
        }
        return sections;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        return isSectionHeader(position) ? newHeaderView(position, convertView, parent) : newItemView(position, convertView, parent);
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEmpty() {
        // True only when there are no sections; sections with empty lists still give header rows.
        return sections.isEmpty();
    }

    @Override
    public boolean isEnabled(final int position) {
        // Header rows can't be selected.
        return !isSectionHeader(position);
    }

    @Override
    public void notifyDataSetInvalidated() {
        // Rebuilds the starts: each section adds 1 for its header plus its item count, with a null
        // list counting as zero.
        synchronized (lock) {
            final Map<String, List<?>> map = sections;
            final ArrayList<Integer> starts = sectionStarts;
            starts.clear();
            int count = 0;
            for (Iterator<String> iter = map.keySet().iterator(); iter.hasNext();) {
                String section = (String) iter.next();
                starts.add(count);
                List<?> value = map.get(section);
                count += 1 + (null == value ? 0 : value.size());
                // Sorting happens after the count is taken and doesn't change list sizes, so the
                // recorded starts stay valid.
                if (comparator != null) {
                    Collections.sort((List) map.get(section), comparator);
                }
            }
        }
        // Listeners are told only after the starts are rebuilt, so the views they request see the
        // new positions.
        super.notifyDataSetInvalidated();
    }

}
