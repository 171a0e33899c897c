/*
 * Keeps decoded bitmaps for a list adapter, keyed by list position, and a fixed-size table of
 * slots that records which data index each position slot last showed. Slots wrap at capacity, so
 * positions 5 and 105 share one entry and the later putPosition wins. clear recycles every stored
 * bitmap and empties both maps.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

final class ImageCache {

    /**
     * Maps a slot (position modulo capacity) to a data index.
     */
    private Map<Integer, Integer> positions;

    Map<Integer, Bitmap> bitmaps;

    private int capacity = 30;

    final ImageListAdapter host;

    public ImageCache(final ImageListAdapter adapter) {
        host = adapter;
        positions = new HashMap<Integer, Integer>();
        bitmaps = new HashMap<Integer, Bitmap>();
        // Sets the table size that slotOf uses, replacing the field's starting value.
        capacity = 100;
    }

    private synchronized void recycleBitmaps(Map<?, Bitmap> map) {
        for (final Map.Entry<?, Bitmap> entry : map.entrySet()) {
            BitmapUtils.recycleBitmap(entry.getValue());
        }
        map.clear();
    }

    /**
     * Java's % keeps the sign, so a negative position gives a negative slot; for example, -3 maps
     * to -3.
     */
    private Integer slotOf(final int position) {
        return position % capacity;
    }

    final Bitmap getBitmap(final Integer position) {
        if (bitmaps.containsKey(position)) {
            return bitmaps.get(position);
        }
        return null;
    }

    final Integer getPosition(final int position) {
        Integer slot = slotOf(position);
        if (positions.containsKey(slot)) {
            return positions.get(slot);
        }
        return null;
    }

    public final synchronized void clear() {
        recycleBitmaps(bitmaps);
        positions.clear();
    }

    public final synchronized void putPosition(final int position, final int index) {
        positions.put(slotOf(position), index);
    }

    public final synchronized void putBitmap(final Integer position, final Bitmap bitmap) {
        bitmaps.put(position, bitmap);
    }

    /**
     * positions is an inclusive [first, last] range and needs at least two entries; null counts as
     * an empty range. The method returns false as soon as any slot in the range still maps to the
     * given index.
     */
    public final synchronized boolean isRecoverable(final int[] positions, final Integer position) {
        if (positions != null) {
            for (int pos = positions[0]; pos <= positions[1]; pos ++) {
                Integer index = getPosition(pos);
                if (index != null && index.equals(position)) {
                    Logger.debug("gamehome.AbsImageAdapter", "isRecoverable return false position = " + pos);
                    return false;
                }
            }
        }
        return true;
    }
}
