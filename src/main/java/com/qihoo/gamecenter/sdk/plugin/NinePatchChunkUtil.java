/*
 * Reads and writes 32-bit little-endian integers in byte arrays and streams. It also fills four
 * int fields of a nine-patch chunk from the marker pixels of a bitmap's bottom row and right
 * column. writePatchMarkers writes through writeLittleEndianInt at byte offsets 12, 16, 20 and 24
 * of the chunk, so the chunk must be at least 28 bytes long.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.IOException;
import java.io.OutputStream;

public final class NinePatchChunkUtil {

    public static int readLittleEndianInt(byte[] chunk, int offset) {
        // Each byte is masked with 0xFF before shifting, so a byte such as 0x80 adds 128 rather
        // than sign-extending; the bytes {0x01, 0x02, 0x00, 0x00} give 513.
        return ((chunk[offset] & 0xFF) << 0) |
                ((chunk[offset + 1] & 0xFF) << 8) |
                ((chunk[offset + 2] & 0xFF) << 16) |
                ((chunk[offset + 3] & 0xFF) << 24);
    }

    private static void writeLittleEndianInt(byte[] chunk, int offset, int value) {
        chunk[offset] = (byte) (value >> 0);
        chunk[offset + 1] = (byte) (value >> 8);
        chunk[offset + 2] = (byte) (value >> 16);
        chunk[offset + 3] = (byte) (value >> 24);
    }

    /**
     * Derives the padding from the inner bottom row and right column. For example, 10 inner pixels
     * with black at indexes 2 to 7 store left 2 and right 10-7-1=2. Without any black pixel, the
     * header zeros stay.
     */
    public static void writePatchMarkers(Bitmap bitmap, byte[] chunk) {
        // The two corner pixels are excluded: a 12-pixel-wide bitmap yields 10 values, read from
        // x=1 along the last row.
        int[] pixels = new int[bitmap.getWidth() - 2];
        bitmap.getPixels(pixels, 0, pixels.length, 1, bitmap.getHeight() - 1, pixels.length, 1);
        for (int i = 0; i < pixels.length; i++) {
            // Only exact opaque black (0xFF000000) counts as a marker; a semi-transparent or
            // near-black pixel is ignored.
            if (Color.BLACK == pixels[i]) {
                writeLittleEndianInt(chunk, 12, i);
                break;
            }
        }
        for (int i = pixels.length - 1; i >= 0; i--) {
            if (Color.BLACK == pixels[i]) {
                writeLittleEndianInt(chunk, 16, pixels.length - i - 1);
                break;
            }
        }
        pixels = new int[bitmap.getHeight() - 2];
        // Stride 1 and width 1 read the right column from y=1 downward into consecutive entries.
        // Offset 20 then gets the first black index and offset 24 the count of pixels below the
        // last black one.
        bitmap.getPixels(pixels, 0, 1, bitmap.getWidth() - 1, 1, 1, pixels.length);
        for (int i = 0; i < pixels.length; i++) {
            if (Color.BLACK == pixels[i]) {
                writeLittleEndianInt(chunk, 20, i);
                break;
            }
        }

        for (int i = pixels.length - 1; i >= 0; i--) {
            if (Color.BLACK == pixels[i]) {
                writeLittleEndianInt(chunk, 24, pixels.length - i - 1);
                break;
            }
        }
    }

    public static void writeInt(OutputStream stream, int value) throws IOException {
        // OutputStream.write keeps only the low 8 bits, so the four calls emit the bytes lowest
        // first, in the same order readLittleEndianInt expects.
        stream.write(value >> 0 & 0xFF);
        stream.write(value >> 8 & 0xFF);
        stream.write(value >> 16 & 0xFF);
        stream.write(value >> 24 & 0xFF);
    }
}
