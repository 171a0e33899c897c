/*
 * Loads image resources for plugin views and applies them as backgrounds, images, state selectors
 * or compound drawables. Every load goes through openResourceStream, which prefers a file under
 * the app's internal storage base for the given tag and falls back to the bundled asset "res/"
 * plus the name. loadDrawable then decodes names containing ".9" with NinePatchTool and all others
 * as plain bitmaps. Most failures are printed and give null drawables rather than reaching the
 * caller. The public methods after setTextViewDrawables are one-line aliases that forward to the
 * methods above them.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.NinePatchTool;
import com.qihoo.gamecenter.sdk.common.CommonConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.ZipFile;

public final class ResourceLoader {

    /**
     * Single shared instance, created on the first getInstance call and never replaced afterwards.
     */
    private static ResourceLoader instance;
    private ZipFile zipFile = null;
    /**
     * The context from that first call, used for the internal storage path, the asset manager and
     * nine-patch decoding.
     */
    private Context context;
    
    private static final String RES_DIR_PREFIX = "garvoTorRes" + File.separator;

    private static Lock lock = new ReentrantLock();

    public static ResourceLoader getInstance(Context context) {
        // Double-checked creation: the unlocked test skips the lock once the instance exists, and
        // the test under the lock stops two threads that both saw null from each creating an
        // instance. The context given on later calls is ignored.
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
     * Static form of the selector that setBackgroundStates builds, for drawables the caller
     * already holds.
     */
    public static void applyStateBackground(View widget, Drawable darkDrawable,
            Drawable lightDrawable, Drawable grayDrawable) {
        try {
            StateListDrawable stateListDrawable = new StateListDrawable();
            // StateListDrawable picks the first entry whose states all match, so this order
            // matters. Pressed or focused while enabled shows light, plain enabled shows dark,
            // focused while disabled shows light, and the empty set catches every other case with
            // gray; for example, a disabled, unfocused button gets gray.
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
    
    private static void closeStream(InputStream isStream) {
        // A null stream, as returned for a missing resource, is skipped; a failed close is only
        // printed.
        if (isStream != null) {
            try {
                isStream.close();
                AppLog.debug("LoadResource", "is not null!");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    private InputStream openResourceStream(String fileName, String tag) {
        InputStream returnIsStream = null;
        try {
            // A null or empty name returns null without touching storage or assets.
            if (fileName != null && !"".equalsIgnoreCase(fileName)) {
                // For tag "skin" and name "btn.png" the path is the storage base +
                // "skin/res/btn.png"; a file there takes precedence over the asset of the same
                // name.
                File file = new File(CommonConstants.getProInternalStorageBase(context) + tag + File.separator + "res" + File.separator + fileName);
                if (file.exists()) {
                    returnIsStream = new FileInputStream(file);
                }else{
                    AssetManager am = context.getAssets();
                    // A missing asset throws IOException, which is caught below, so the caller
                    // gets null. The caller owns and must close any stream that is returned.
                    returnIsStream = am.open("res" + File.separator + fileName);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return returnIsStream;
    }
    private Drawable decodeDrawableWithBounds(String fileName, String tag) {
        Drawable drawable = null;
        
        // 获取图片大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes this pass read only the image size without allocating a bitmap.
        // That stream is then spent, so loadDrawable opens a second one for the real decode.
        options.inJustDecodeBounds = true;
        InputStream isStream = openResourceStream(fileName, tag);
        BitmapFactory.decodeStream(isStream, null, options);
        
        int preWidth = options.outWidth;
        int preHeight = options.outHeight;

        // A zero width or height, as for a null name, yields a null drawable.
        if (preWidth != 0 && preHeight != 0) {
            drawable = loadDrawable(fileName, tag);
            // setCompoundDrawables uses a drawable's bounds as given, so each drawable gets its
            // decoded pixel size here.
            drawable.setBounds(0, 0, preWidth, preHeight);
        }
        
        closeStream(isStream);

        return drawable;
    }

    public final Drawable loadDrawable(String fileName, String tag) {
        Drawable d = null;
        try {
            InputStream is = this.openResourceStream(fileName, tag);
            
            if (is != null) {
                // The test matches ".9" anywhere in the name, so "a.9.png" goes through
                // NinePatchTool while "a.png" becomes a BitmapDrawable.
                if (fileName.contains(".9")) {
                    d = NinePatchTool.decodeDrawableFromAsset(this.context, is);
                } else {
                    d = BitmapDrawable.createFromStream(is, null);
                }
            }

            
            // The stream is closed after decoding, and the call is harmless when nothing was
            // opened.
            closeStream(is);
            
        } catch (Exception e) {
            e.printStackTrace();
        }

        return d;
    }

    public final void setBackgroundFromResource(View v, String fileName, String tag) {
        try {
            Drawable drawable = this.loadDrawable(fileName, tag);
            // A null drawable from a failed load clears the view's background.
            v.setBackgroundDrawable(drawable);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void setBackgroundStates(View v, String norFile, String focFile, String disFile, String tag) {
        try {
            // A missing file leaves its slot null. Entries are added in the same order as in
            // applyStateBackground: norFile is the enabled image, focFile covers pressed or
            // focused, and disFile is the fallback.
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
            // Same selector order as setBackgroundStates, applied to the image rather than the
            // background.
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

    public final void setTextViewDrawables(TextView v, String LeftImageFileName,
            String RightImageFileName, String tag) {
        Drawable drawableLeft = null;
        Drawable drawableTop = null;
        Drawable drawableRight = null;
        Drawable drawableBottom = null;
        try {
            // Only the left and right icons come from files; top and bottom pass a null name and
            // so come back null.
            drawableLeft = this.decodeDrawableWithBounds(LeftImageFileName, tag);
            drawableTop = this.decodeDrawableWithBounds(null, tag);
            drawableRight = this.decodeDrawableWithBounds(RightImageFileName, tag);
            drawableBottom = this.decodeDrawableWithBounds(null, tag);

            v.setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Alias for getInstance; the activity serves as the context only if no instance exists yet.
     */
    public static ResourceLoader from(Activity activity) { return getInstance(activity); }

    public static void setStateDrawables(View v, Drawable dark, Drawable light, Drawable gray) { applyStateBackground(v, dark, light, gray); }

    public final Drawable getDrawable(String fileName, String tag) { return loadDrawable(fileName, tag); }

    public final void applyDrawable(View v, String fileName, String tag) { setBackgroundFromResource(v, fileName, tag); }

    public final void setBackground(View v, String fileName, String tag) { setBackgroundFromResource(v, fileName, tag); }

    public final void setBackgroundImage(View v, String fileName, String tag) { setBackgroundFromResource(v, fileName, tag); }

    public final void applyBackground(View v, String fileName, String tag) { setBackgroundFromResource(v, fileName, tag); }

    public final void setViewBackground(View v, String fileName, String tag) { setBackgroundFromResource(v, fileName, tag); }

    public final void loadInto(View v, String fileName, String tag) { setBackgroundFromResource(v, fileName, tag); }

    public final void setImage(ImageView v, String fileName, String tag) { setImageFromResource(v, fileName, tag); }

    public final void setImageAsset(ImageView v, String fileName, String tag) { setImageFromResource(v, fileName, tag); }

    public final void setStateBackground(View v, String nor, String foc, String dis, String tag) { setBackgroundStates(v, nor, foc, dis, tag); }

    public final void setButtonBackground(View v, String nor, String foc, String dis, String tag) { setBackgroundStates(v, nor, foc, dis, tag); }

    public final void applyStateDrawable(View v, String nor, String foc, String dis, String tag) { setBackgroundStates(v, nor, foc, dis, tag); }

    public final void setSelectorBackground(View v, String nor, String foc, String dis, String tag) { setBackgroundStates(v, nor, foc, dis, tag); }

    public final void applyStateDrawables(View v, String nor, String foc, String dis, String tag) { setBackgroundStates(v, nor, foc, dis, tag); }

    public final void applySelector(View v, String nor, String foc, String dis, String tag) { setBackgroundStates(v, nor, foc, dis, tag); }

    public final void setSelector(View v, String nor, String foc, String dis, String tag) { setBackgroundStates(v, nor, foc, dis, tag); }

    public final void applyStateBackground(View v, String nor, String foc, String dis, String tag) { setBackgroundStates(v, nor, foc, dis, tag); }

    public final void applyButtonDrawable(View v, String nor, String foc, String dis, String tag) { setBackgroundStates(v, nor, foc, dis, tag); }

    public final void setButtonStates(View v, String nor, String foc, String dis, String tag) { setBackgroundStates(v, nor, foc, dis, tag); }

    public final void setImageButtonBackground(View v, String nor, String foc, String dis, String tag) { setBackgroundStates(v, nor, foc, dis, tag); }

    public final void setStateImages(ImageView v, String nor, String foc, String dis, String tag) { setImageStates(v, nor, foc, dis, tag); }

    public final void setTextIcon(TextView v, String left, String right, String tag) { setTextViewDrawables(v, left, right, tag); }

    public final void setTextIcons(TextView v, String left, String right, String tag) { setTextViewDrawables(v, left, right, tag); }

    public final void setCompoundDrawables(TextView v, String left, String right, String tag) { setTextViewDrawables(v, left, right, tag); }

    public final void applyCompoundDrawables(TextView v, String left, String right, String tag) { setTextViewDrawables(v, left, right, tag); }

    /** The check box's box image, drawn on its left like the other text icons. */
    public final void loadImage(TextView box, String left, String right, String tag) { setTextViewDrawables(box, left, right, tag); }
}
