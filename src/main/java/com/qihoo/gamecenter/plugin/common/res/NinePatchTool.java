/*
 * Decodes an image and scans its top row and left column for colour changes. From those changes it
 * builds a nine-patch chunk, value by value, after a zeroed 32-byte header. When the platform
 * accepts the chunk, the marker border is cropped off and the chunk is attached to the cropped
 * bitmap by reflection. NinePatchChunkUtil writes the values and padding and later reads the
 * padding back, so the offsets used here must match its layout. If the chunk is rejected, the
 * result is a plain BitmapDrawable of the uncropped image.
 */
package com.qihoo.gamecenter.plugin.common.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.qihoo.gamecenter.sdk.plugin.AppLog;
import com.qihoo.gamecenter.sdk.plugin.NinePatchChunkUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Builds a drawable from a ".9" source image whose outer one-pixel border marks the stretch and
 * padding areas (the image as drawn, not compiled by aapt); used by LoadResource and ResourceLoader.
 */
public final class NinePatchTool {

    /**
     * The stream must decode to an image at least 3 pixels wide and high, because the first and
     * last inner pixels are read directly. Any failure, including a missing reflection field,
     * propagates to the caller through throws Exception.
     */
    public static Drawable decodeDrawableFromAsset(Context context, InputStream is) throws Exception {
        Drawable d = null;
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Grows as NinePatchChunkUtil.writeInt appends the divs and region colours after the fixed
        // header.
        ByteArrayOutputStream ninePatchHead = new ByteArrayOutputStream();

        // These 32 bytes form the chunk header. Bytes 0 to 3 are set after the divs
        // are counted, and the padding at offsets 12, 16, 20 and 24 is written by
        // writePatchMarkers. The x divs follow the header, then the y divs, then one
        // colour per region.
        for (int i = 0; i < 32; i++) {
            ninePatchHead.write((byte) 0);
        }

        // top infos
        int[] pixels = new int[width - 2];
        // This reads the inner pixels of the top row, skipping both corner pixels.
        bitmap.getPixels(pixels, 0, width, 1, 0, width - 2, 1);
        // Both edge flags compare exactly with opaque black (Color.BLACK, 0xFF000000), so any
        // other colour counts as not black.
        boolean isStartBlack = pixels[0] == Color.BLACK;
        boolean isEndBlack = pixels[pixels.length - 1] == Color.BLACK;
        // count_black ends up holding the number of column segments, not a count of black pixels.
        int count_last = 0, count_black = 0, seg_j = 0;
        // count_last starts at 0, so a first pixel of any non-zero colour records a
        // div at index 0. For example, pixels [0,0,B,B,B,0] record divs 2 and 5.
        for (int i = 0; i < pixels.length; i++) {
            // A div is recorded at every index where the colour differs from the previous pixel,
            // whatever the two colours are.
            if (count_last != pixels[i]) {
                seg_j++;
                NinePatchChunkUtil.writeInt(ninePatchHead, i);
                count_last = pixels[i];
            }
        }
        // A black run reaching the last pixel has no closing change, so the row length
        // ends it. For example, [0,0,B,B] gives divs 2 and 4.
        if (isEndBlack) {
            seg_j++;
            NinePatchChunkUtil.writeInt(ninePatchHead, pixels.length);
        }
        // The column count is taken before seg_j is reused for the left column.
        int xDivCount = seg_j;
        // There is one segment more than there are divs, minus an empty one at each
        // edge that is black. For divs 2 and 5 with neither edge black, that gives 3
        // columns.
        count_black = seg_j + 1;
        if (isStartBlack) count_black--;
        if (isEndBlack) count_black--;

        // left infos
        pixels = new int[height - 2];
        // This reads the left column from y=1 to height-2 with stride 1, so each pixel
        // lands in the next array slot.
        bitmap.getPixels(pixels, 0, 1, 0, 1, 1, height - 2);
        // The same edge tests and div scan now run over the left column, and count_white becomes
        // the number of row segments.
        isStartBlack = pixels[0] == Color.BLACK;
        isEndBlack = pixels[pixels.length - 1] == Color.BLACK;
        // count_last must start from 0 again, or the last colour of the top row would hide a div
        // at the first left pixel.
        count_last = 0;
        int count_white = 0;
        seg_j = 0;
        for (int i = 0; i < pixels.length; i++) {
            if (count_last != pixels[i]) {
                seg_j++;
                NinePatchChunkUtil.writeInt(ninePatchHead, i);
                count_last = pixels[i];
            }
        }
        if (isEndBlack) {
            seg_j++;
            NinePatchChunkUtil.writeInt(ninePatchHead, pixels.length);
        }
        int yDivCount = seg_j;
        // For example, the left column [B,B,0,0] gives divs 0 and 2 and no end div, so seg_j is 2
        // and count_white is 3 - 1 = 2 rows.
        count_white = seg_j + 1;
        if (isStartBlack) count_white--;
        if (isEndBlack) count_white--;
        // There is one region per column and row pair, and each region is written
        // below with the value 1.
        int count_all = count_black * count_white;

        // last infos
        for (int n = 0; n < count_all; n++) {
            // With 3 columns and 2 rows, this loop appends six values.
            NinePatchChunkUtil.writeInt(ninePatchHead, 1);
        }

        // Each count is stored in a single byte, so values above 255 wrap.
        byte[] chunk = ninePatchHead.toByteArray();
        // The first byte becomes 1, and bytes 1 to 3 take the x div count, the y div count and the
        // region count computed above.
        chunk[0] = 0x01;
        chunk[1] = (byte) xDivCount;
        chunk[2] = (byte) yDivCount;
        chunk[3] = (byte) (count_white * count_black);
        // Fills in the padding from the bottom row and the right column of the
        // uncropped bitmap, so it must run before cropping.
        NinePatchChunkUtil.writePatchMarkers(bitmap, chunk);
        Bitmap bitmap2 = bitmap;
        // The border is cropped and the chunk attached only when the header passes
        // validation. Otherwise bitmap2 stays the uncropped source with its markers.
        if (NinePatch.isNinePatchChunk(chunk)) {
            // Cropping one pixel from every edge removes the marker border, so a 12x10 source
            // becomes 10x8.
            bitmap2 = Bitmap.createBitmap(bitmap, 1, 1, bitmap.getWidth() - 2, bitmap.getHeight() - 2);
            // The source is no longer needed after the crop.
            bitmap.recycle();
            // Attaches the chunk through the private Bitmap field. If the field does
            // not exist, the exception reaches the outer catch and null is returned.
            Field field = bitmap2.getClass().getDeclaredField("mNinePatchChunk");
            field.setAccessible(true);
            // This replaces any chunk the decoded bitmap carried with the one built here, which is
            // what the getNinePatchChunk check below then sees.
            field.set(bitmap2, chunk);
        }
        
        // When the header was rejected, bitmap2 is still the uncropped source, so the border
        // pixels remain visible in the drawable.
        if (bitmap2.getNinePatchChunk() == null) {
            AppLog.debug("NinePatchTool", "not nine patch!");
            d = new BitmapDrawable(context.getResources(), bitmap2);
        } else {
            AppLog.debug("NinePatchTool", "is nine patch!");
            Rect rt = new Rect();
            byte[] chunk2 = bitmap2.getNinePatchChunk();
            // Reads back the padding that writePatchMarkers stored at offsets 12 to
            // 24.
            rt.left = NinePatchChunkUtil.readLittleEndianInt(chunk2, 12);
            rt.right = NinePatchChunkUtil.readLittleEndianInt(chunk2, 16);
            rt.top = NinePatchChunkUtil.readLittleEndianInt(chunk2, 20);
            rt.bottom = NinePatchChunkUtil.readLittleEndianInt(chunk2, 24);
            // The Rect from the chunk becomes the drawable's content padding, and the null source
            // name leaves the drawable unnamed.
            d = new NinePatchDrawable(context.getResources(), bitmap2, bitmap2.getNinePatchChunk(), rt, null);
        }
        return d;
    }
}
