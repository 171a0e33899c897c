package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.protocols.CommonConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.ZipFile;

/**
 * Loads images by file name, first from the per-tag directory under internal storage and otherwise
 * from the bundled assets. Names containing ".9" are built into nine-patch drawables at runtime.
 */
public final class ResourceLoader {

    private static ResourceLoader instance;
    private ZipFile zipFile = null;
    private Context context;
    
    private static final String RES_DIR_PREFIX = "garvoTorRes" + File.separator;

    private static Lock lock = new ReentrantLock();

    /**
     * Only the first caller's context is stored. Later calls return the same instance whatever
     * context they pass.
     */
    public static ResourceLoader getInstance(Context context) {
        if (ResourceLoader.instance == null) {
            try {
                lock.lock();
                if (ResourceLoader.instance == null) {
                    ResourceLoader.instance = new ResourceLoader(context);
                }

            } finally {
                lock.unlock();
            }
        }

        return ResourceLoader.instance;
    }

    private ResourceLoader(Context c) {
        this.context = c;
    }

    /**
     * StateListDrawable uses the first entry that matches, so the combined pressed/focused entries
     * must come before the plain enabled one, and the empty set must come last. With this order a
     * disabled widget gets the gray drawable. Any exception is printed and the background stays
     * unchanged.
     */
    public static void applyStateBackground(View widget, Drawable darkDrawable,
            Drawable lightDrawable, Drawable grayDrawable) {
        try {
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[] { android.R.attr.state_pressed,
                    android.R.attr.state_enabled }, lightDrawable);
            stateListDrawable.addState(new int[] { android.R.attr.state_enabled,
                    android.R.attr.state_focused }, lightDrawable);
            stateListDrawable.addState(new int[] { android.R.attr.state_enabled },
                    darkDrawable);
            stateListDrawable.addState(new int[] { android.R.attr.state_focused },
                    lightDrawable);
            stateListDrawable.addState(new int[] {}, grayDrawable);

            widget.setBackgroundDrawable(stateListDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A null stream is ignored. A close failure is only printed.
     */
    private static void closeStream(InputStream isStream) {
        if (isStream != null) {
            try {
                isStream.close();
                AppLog.debug("LoadResource", "is not null!");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * A file at <internal base><tag>/res/<fileName> takes precedence over the asset
     * res/<fileName>. A null or empty name, or an asset that cannot be opened, yields null.
     */
    private InputStream openResourceStream(String fileName, String tag) {
        InputStream returnIsStream = null;
        try {
            if (fileName != null && !"".equalsIgnoreCase(fileName)) {
                File file = new File(CommonConstants.getProInternalStorageBase(context) + tag + File.separator + "res" + File.separator + fileName);
                if (file.exists()) {
                    returnIsStream = new FileInputStream(file);
                }else{
                    AssetManager am = context.getAssets();
                    returnIsStream = am.open("res" + File.separator + fileName);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return returnIsStream;
    }
    /**
     * Compound drawables need explicit bounds, so the size is read first and the full image is
     * then loaded through a second stream. A zero width or height, for example when nothing could
     * be opened, gives null.
     */
    private Drawable decodeDrawableWithBounds(String fileName, String tag) {
        Drawable drawable = null;
        
        // 获取图片大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled in; no pixels are allocated.
        options.inJustDecodeBounds = true;
        InputStream isStream = openResourceStream(fileName, tag);
        BitmapFactory.decodeStream(isStream, null, options);
        
        int preWidth = options.outWidth;
        int preHeight = options.outHeight;

        // These are the raw file dimensions, including any nine-patch border.
        if (preWidth != 0 && preHeight != 0) {
            drawable = loadDrawable(fileName, tag);
            drawable.setBounds(0, 0, preWidth, preHeight);
        }
        
        closeStream(isStream);

        return drawable;
    }

    /**
     * Returns null when no stream can be opened or when any step throws. For ".9" names the image
     * is the marker source: the outer one-pixel border encodes the stretch and padding areas.
     */
    public final Drawable loadDrawable(String fileName, String tag) {
        Drawable d = null;
        try {
            InputStream is = this.openResourceStream(fileName, tag);
            
            if (is != null) {
                if (fileName.contains(".9")) {
                    Context context = this.context;
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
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
                    boolean isStartBlack = pixels[0] == Color.BLACK;
                    boolean isEndBlack = pixels[pixels.length - 1] == Color.BLACK;
                    int count_last = 0, count_black = 0, seg_j = 0;
                    // count_last starts at 0, so a first pixel of any non-zero colour records a
                    // div at index 0. For example, pixels [0,0,B,B,B,0] record divs 2 and 5.
                    for (int i = 0; i < pixels.length; i++) {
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
                    isStartBlack = pixels[0] == Color.BLACK;
                    isEndBlack = pixels[pixels.length - 1] == Color.BLACK;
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
                    count_white = seg_j + 1;
                    if (isStartBlack) count_white--;
                    if (isEndBlack) count_white--;
                    // There is one region per column and row pair, and each region is written
                    // below with the value 1.
                    int count_all = count_black * count_white;

                    // last infos
                    for (int n = 0; n < count_all; n++) {
                        NinePatchChunkUtil.writeInt(ninePatchHead, 1);
                    }

                    // Each count is stored in a single byte, so values above 255 wrap.
                    byte[] chunk = ninePatchHead.toByteArray();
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
                        bitmap2 = Bitmap.createBitmap(bitmap, 1, 1, bitmap.getWidth() - 2, bitmap.getHeight() - 2);
                        // The source is no longer needed after the crop.
                        bitmap.recycle();
                        // Attaches the chunk through the private Bitmap field. If the field does
                        // not exist, the exception reaches the outer catch and null is returned.
                        Field field = bitmap2.getClass().getDeclaredField("mNinePatchChunk");
                        field.setAccessible(true);
                        field.set(bitmap2, chunk);
                    }
                    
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
                        d = new NinePatchDrawable(context.getResources(), bitmap2, bitmap2.getNinePatchChunk(), rt, null);
                    }
                    
                } else {
                    // Files without ".9" in the name are decoded as plain bitmaps with no padding.
                    d = BitmapDrawable.createFromStream(is, null);
                }
            }

            
            closeStream(is);
            
        } catch (Exception e) {
            e.printStackTrace();
        }

        return d;
    }

    public final void setBackgroundFromResource(View v, String fileName, String tag) {
        try {
            Drawable drawable = this.loadDrawable(fileName, tag);
            v.setBackgroundDrawable(drawable);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same state order as applyStateBackground. A file that fails to load leaves its
     * states with a null drawable.
     */
    public final void setBackgroundStates(View v, String norFile, String focFile, String disFile, String tag) {
        try {
            Drawable darkDrawable = this.loadDrawable(norFile, tag);
            Drawable lightDrawable = this.loadDrawable(focFile, tag);
            Drawable grayDrawable = this.loadDrawable(disFile, tag);

            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[] { android.R.attr.state_pressed,
                    android.R.attr.state_enabled }, lightDrawable);
            stateListDrawable.addState(new int[] { android.R.attr.state_enabled,
                    android.R.attr.state_focused }, lightDrawable);
            stateListDrawable.addState(new int[] { android.R.attr.state_enabled },
                    darkDrawable);
            stateListDrawable.addState(new int[] { android.R.attr.state_focused },
                    lightDrawable);
            stateListDrawable.addState(new int[] {}, grayDrawable);

            v.setBackgroundDrawable(stateListDrawable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setImageFromResource(ImageView v, String fileName, String tag) {
        try {
            Drawable drawable = this.loadDrawable(fileName, tag);
            v.setImageDrawable(drawable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setImageStates(ImageView v, String norFile, String focFile, String disFile, String tag) {
        try {
            Drawable norDrawable = this.loadDrawable(norFile, tag);
            Drawable focDrawable = this.loadDrawable(focFile, tag);
            Drawable disDrawable = this.loadDrawable(disFile, tag);

            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[] { android.R.attr.state_pressed,
                    android.R.attr.state_enabled }, focDrawable);
            stateListDrawable.addState(new int[] { android.R.attr.state_enabled,
                    android.R.attr.state_focused }, focDrawable);
            stateListDrawable.addState(new int[] { android.R.attr.state_enabled },
                    norDrawable);
            stateListDrawable.addState(new int[] { android.R.attr.state_focused },
                    focDrawable);
            stateListDrawable.addState(new int[] {}, disDrawable);

            v.setImageDrawable(stateListDrawable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setCompoundDrawables draws nothing without bounds, which is why decodeDrawableWithBounds is
     * used here. Top and bottom get null names and so come out null.
     */
    public final void setTextViewDrawables(TextView v, String LeftImageFileName,
            String RightImageFileName, String tag) {
        Drawable drawableLeft = null;
        Drawable drawableTop = null;
        Drawable drawableRight = null;
        Drawable drawableBottom = null;
        try {
            drawableLeft = this.decodeDrawableWithBounds(LeftImageFileName, tag);
            drawableTop = this.decodeDrawableWithBounds(null, tag);
            drawableRight = this.decodeDrawableWithBounds(RightImageFileName, tag);
            drawableBottom = this.decodeDrawableWithBounds(null, tag);

            v.setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
