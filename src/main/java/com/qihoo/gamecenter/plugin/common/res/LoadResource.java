/*
 * Loads drawables and bitmaps by key file name, looking first in an on-device cache directory and
 * then in the APK assets. In each place it tries a density-specific folder before the shared
 * "icon" folder. getInstance returns the single shared instance and on each call fills in any
 * still-unset state: the application context, the density folder (only when given an Activity) and
 * the cache root. Key lookups go through getResourceInputStream. The public load* helpers decode
 * through getResourceDrawable and attach the result to image views, backgrounds, checkbox buttons
 * or compound text drawables. Most of them catch and print exceptions instead of throwing.
 */
package com.qihoo.gamecenter.plugin.common.res;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.utils.LogUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.common.CommonConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * <pre> 
 * 从assets文件夹加载资源的类
 * 1. 支持按分辨率加载对应的图片资源
 * 2. 优先加载缓存目录中的图片，其次apk内图片
 * </pre>
 *
 */
public class LoadResource implements ILoadResource {
    private static final String TAG = "LoadResource";
    
    /**
     * Set once by updateContext and ends with a separator, so RES_DIR can be appended directly.
     */
    private static String sResCacheDir;
    /**
     * Static and assigned only once, so the first Activity seen decides the density folder for the
     * whole process.
     */
    private static String sDrawable;
    /**
     * Both cache and asset paths start here. Asset paths stay relative, for example
     * "res/icon-mdpi/bg.png".
     */
    private static final String RES_DIR = "res" + File.separator;

    private Context mContext;
    
    /**
     * Package-private, so only LoadResourceHolder creates the shared instance.
     */
    LoadResource() {
    }
    
    /**
     * Tries the cache density file, then the cache "icon" file, and only when the cache res
     * directory exists. It returns an open stream the caller must close, or null on absence or any
     * exception.
     */
    private InputStream getCachedResStream(String key) {
        try {
            final boolean isCached = true;
            if (isCachedResDirExist()) { //Cache目录存在
                String resPathByDpi = getDpiDrawable(key, isCached);
                File resFileByDpi = new File(resPathByDpi);
                if (resFileByDpi.isFile() && resFileByDpi.exists()) {
                    return new FileInputStream(resFileByDpi);
                } else {
                    String resPath = getDefDrawable(key, isCached);
                    File resFile = new File(resPath);
                    if (resFile.isFile() && resFile.exists()) {
                        return new FileInputStream(resFile);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;
    }
    
    /**
     * The fallback "icon" folder path. With cache root "/x/180/" and key "a.png", the cached form
     * is "/x/180/res/icon/a.png" and the asset form is "res/icon/a.png".
     */
    private String getDefDrawable(String key, boolean isCached) {
        String path = RES_DIR + "icon" + File.separator + key;
        if (isCached) {
            path = sResCacheDir + path;
        }
        return path;
    }

    private String getDpiDrawable(String key, boolean isCached) {
        String path = RES_DIR + sDrawable + File.separator + key;
        if (isCached) {
            path = sResCacheDir + path;
        }
        LogUtil.d(TAG, "getDpiDrawable() --> Drawable path = " + path + ", isCached = " + isCached);
        return path;
    }
    
    /**
     * Every call passes through updateContext, so later calls can still complete state left unset
     * by earlier ones.
     */
    public static LoadResource getInstance(Context context) {
        return LoadResourceHolder.getInstance().updateContext(context);
    }
    
    /**
     * A FileNotFoundException for the density asset moves on to the "icon" asset. Any other
     * failure gives null, including a missing second asset or mContext not yet set.
     */
    private InputStream getProResStream(String key) {
        InputStream in = null;
        try {
            AssetManager am = mContext.getAssets();
            try {
                in = am.open(getDpiDrawable(key, false));
            } catch (FileNotFoundException fe1) {
                in = am.open(getDefDrawable(key, false));
            }
        } catch (Exception e) {
            // 资源不存在时返回null
        }
        
        return in;
    }

    /**
     * A null or empty key gives null. A cached file always wins over the bundled asset with the
     * same key.
     */
    private InputStream getResourceInputStream(String key) {
        InputStream in = null;
        if (!TextUtils.isEmpty(key)) {
            in = getCachedResStream(key);
            if (in == null) {
                in = getProResStream(key);
            }
        }
        return in;
    }
    
    /**
     * Returns a drawable with bounds set to the image's pixel size, or null when the key is empty,
     * the size is zero, or loading fails.
     */
    private Drawable getTextCompoundDrawable(String drawable) {
        Drawable drawableObj = null;
        if (!TextUtils.isEmpty(drawable)) {
            InputStream in = null;
            try {
                in = getResourceInputStream(drawable);
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // Reading only the bounds consumes this stream without allocating a bitmap, so
                // getResourceDrawable opens a second stream for the real decode.
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, opt);
                
                int width = opt.outWidth;
                int height = opt.outHeight;
                if (width != 0 && height != 0) {
                    drawableObj = getResourceDrawable(drawable);
                    // TextView.setCompoundDrawables draws with the drawable's existing bounds, so
                    // they must be set here.
                    drawableObj.setBounds(0, 0, width, height);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                inputStreamClose(in);
            }
        }
        return drawableObj;
    }
    
    /**
     * Maps the density to a folder name. For example, 160 dpi gives "icon-mdpi" and 320 gives
     * "icon-xdpi".
     */
    private void initDrawable(int densityDpi) {
        if (TextUtils.isEmpty(sDrawable)) {
            switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW: //120dpi
                sDrawable = "icon-ldpi";
                break;
            case DisplayMetrics.DENSITY_MEDIUM: //160dpi
                sDrawable = "icon-mdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH: //240dpi
                sDrawable = "icon";
                break;
            case DisplayMetrics.DENSITY_XHIGH: //320dpi
                sDrawable = "icon-xdpi";
                break;
            // Densities not listed, such as 480, use "icon", the same as 240. For them the density
            // and fallback lookups hit the same folder.
            default:
                sDrawable = "icon";
                break;
            }
        }
    }

    private void inputStreamClose(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Cache lookups are skipped entirely unless the cache root's res directory exists.
     */
    private boolean isCachedResDirExist() {
        String path = sResCacheDir + RES_DIR;
        return isDirExist(path);
    }

    private boolean isDirExist(String path) {
        boolean flag = false;
        if (!TextUtils.isEmpty(path)) {
            File dir = new File(path);
            if (dir.isDirectory() && dir.exists()) {
                flag = true;
            }
        }
        
        return flag;
    }
    
    /**
     * Opens the asset just to test it and closes it again. Any exception counts as absent.
     */
    private boolean isAssetExist(String path) {
        InputStream in = null;
        try {
            in = mContext.getAssets().open(path);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            inputStreamClose(in);
        }
    }
    
    private boolean isFileExist(String path) {
        boolean flag = false;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.isFile() && file.exists()) {
                flag = true;
            }
        }
        
        return flag;
    }
    
    /**
     * Fills only unset state, so repeated calls with other contexts do not change the context,
     * density folder or cache root once they are set.
     */
    private LoadResource updateContext(Context context) {
        if (context != null) {
            if (mContext == null) {
                // The application context is kept instead of the caller's, so the shared instance
                // holds no Activity.
                mContext = context.getApplicationContext();
            }
            
            // The density folder is chosen only when an Activity is passed. Until then the density
            // path uses a null folder name.
            if (context instanceof Activity) {
                if (TextUtils.isEmpty(sDrawable)) {
                    int densityDpi = Utils.getDensityDpi(context);
                    LogUtil.d(TAG, "densityDpi=" + densityDpi);
                    initDrawable(densityDpi);
                }
            }
            
            if (sResCacheDir == null) {
                // The cache root is the internal storage base plus "180" and a separator.
                sResCacheDir = CommonConstants.getProInternalStorageBase(mContext) + "180" + File.separator;
            }
        }
        LogUtil.d(TAG, "updateContext() --> ResCacheDir = " + sResCacheDir);
        return this;
    }
    
    @Override
    public Drawable getResourceDrawable(String key) {
        Drawable d = null;
        InputStream in = null;
        try {
            in = getResourceInputStream(key);
            if (in != null) {
                // A key containing ".9", such as "btn.9.png", is decoded as a nine-patch through
                // NinePatchTool. Other keys become a plain bitmap drawable.
                if (key.contains(".9")) {
                    d = NinePatchTool.decodeDrawableFromAsset(mContext, in);
                } else {
                    d = BitmapDrawable.createFromStream(in, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            inputStreamClose(in);
        }
        
        return d;
    }
    
    @Override
    public Drawable getResourceDrawable_V2(String key) {
        Drawable d = null;
        InputStream in = null;
        try {
            in = getResourceInputStream(key);
            LogUtil.d(TAG, "getResourceDrawable_V2, in = " + in);
            if (in != null) {
                if (key.contains(".9")) {
                    d = NinePatchTool.decodeDrawableFromAsset(mContext, in);
                } else {
                    //使用BitmapFactory的Options指定bitmap的目标密度后，再进行缩放读取
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // The image is treated as 240 dpi and scaled to the device density. A
                    // 90-pixel-wide image on a 480 dpi device becomes 180 pixels wide.
                    opts.inDensity = DisplayMetrics.DENSITY_HIGH;
                    opts.inTargetDensity = DisplayMetrics.DENSITY_DEVICE;
                    d = BitmapDrawable.createFromResourceStream(mContext.getResources(), null, in, null, opts);
                    LogUtil.d(TAG, "getResourceDrawable_V2, drawable = " + d);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            inputStreamClose(in);
        }
        
        if (d == null) { //获取失败时按普通方式重新加载
            // This opens a fresh stream, because the one above is already closed.
            d = getResourceDrawable(key);
        }
        
        return d;
    }
    
    /**
     * Cache files are checked as real files; the non-cached paths are relative asset paths,
     * checked here in the APK assets.
     */
    public boolean isResFileExist(String key) {
        // Checks in the same order as getResourceInputStream without keeping anything open. An
        // empty key is false.
        if (!TextUtils.isEmpty(key)) {
            if (isCachedResDirExist()) {
                String resPathByDpi = getDpiDrawable(key, true);
                if (isFileExist(resPathByDpi)) {
                    return true;
                } else {
                    String resPath = getDefDrawable(key, true);
                    if (isFileExist(resPath)) {
                        return true;
                    }
                }
            }
        } else {
            return false;
        }
        
        String path1 = getDpiDrawable(key, false);
        if (isAssetExist(path1)) {
            return true;
        }
        
        String path2 = getDefDrawable(key, false);
        if (isAssetExist(path2)) {
            return true;
        }
        
        return false;
    }

    /**
     * The key is first tried as a filesystem path. If it is not a regular file, it is looked up as
     * a resource key, and null is returned when the key is absent.
     */
    public Bitmap loadBitmap(String key) {
        Bitmap bitmap = null;
        
        File file = new File(key);
        if (file.isFile() && file.exists()) {
            bitmap = BitmapFactory.decodeFile(key);
        } else {
            InputStream in = null;
            try {
                in = getResourceInputStream(key);
                if (in != null) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } finally {
                inputStreamClose(in);
            }
        }

        return bitmap;
    }
    
    /**
     * Missing images become null entries in the state list.
     */
    public void loadCheckBoxButtonDrawable(CheckBox ckbButton, String normal, String pressed, String disable) {
        try {
            StateListDrawable stateDrawable = null;
            
            //这里默认图片存在，无需判断
            Drawable centerNormal = getResourceDrawable(normal);
            Drawable centerPressed = getResourceDrawable(pressed);
            Drawable centerDisable = getResourceDrawable(disable);
            
            stateDrawable = new StateListDrawable();
            // StateListDrawable uses the first entry whose states all match, so order matters. An
            // enabled, unchecked, unfocused box falls to the third entry and shows normal.
            stateDrawable.addState(new int[] {android.R.attr.state_checked, android.R.attr.state_enabled}, centerPressed);
            stateDrawable.addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_focused}, centerPressed); // pressed
            stateDrawable.addState(new int[] {android.R.attr.state_enabled}, centerNormal); // 默认
            stateDrawable.addState(new int[] {android.R.attr.state_focused}, centerPressed); // focused
            // The empty state set matches anything, so it catches every case not matched above,
            // such as disabled.
            stateDrawable.addState(new int[] {}, centerDisable); // 禁用
            ckbButton.setButtonDrawable(stateDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A null or empty key for a side leaves that side without a drawable.
     */
    public void loadCompoundTextView(TextView view, String left, String top, String right, String bottom) {
        try {
            view.setCompoundDrawables(getTextCompoundDrawable(left),
                    getTextCompoundDrawable(top),
                    getTextCompoundDrawable(right),
                    getTextCompoundDrawable(bottom));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing key sets a null drawable, which clears the image.
     */
    public void loadImageView(ImageView imageView, String key) {
        try {
            imageView.setImageDrawable(getResourceDrawable(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Optional width[0] and width[1] replace the bitmap's width and height when positive. A 20x10
     * image called with (0, 50) gets bounds 20x50. If decoding gives no bitmap, the view is left
     * unchanged.
     */
    public void loadRepeatBackgroundDrawable(View view, String key, int... width) {
        InputStream in = getResourceInputStream(key);
        BitmapDrawable bgdDrawable = new BitmapDrawable(in);
        if (bgdDrawable.getBitmap() == null) {
            inputStreamClose(in);
            return;
        }
        int defWidth = bgdDrawable.getBitmap().getWidth();
        int defHeight = bgdDrawable.getBitmap().getHeight();
        if (width != null) {
            if (width.length > 0) {
                if (width[0] > 0) {
                    defWidth = width[0];
                }
            }
            if (width.length >= 2) {
                if (width[1] > 0) {
                    defHeight = width[1];
                }
            }
        }
        bgdDrawable.setBounds(0, 0, defWidth, defHeight);
        bgdDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        bgdDrawable.setDither(true);
        setBg(view, bgdDrawable);
        
        inputStreamClose(in);
    }
    
    /**
     * Uses the same state order as the checkbox helper, with pressed in place of checked for the
     * first entry.
     */
    public void loadViewBackgroundDrawable(View view, Drawable normal, Drawable pressed, Drawable disbled) {
        try {
            StateListDrawable stateDrawable = new StateListDrawable();
            stateDrawable.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
            stateDrawable.addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_focused}, pressed); // pressed
            stateDrawable.addState(new int[] {android.R.attr.state_enabled}, normal); // 默认
            stateDrawable.addState(new int[] {android.R.attr.state_focused}, pressed); // focused
            stateDrawable.addState(new int[] {}, disbled); // 禁用
            setBg(view, stateDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A missing key sets a null background, which removes the current one.
     */
    public void loadViewBackgroundDrawable(View view, String key) {
        try {
            Drawable drawable = getResourceDrawable(key);
            setBg(view, drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void loadViewBackgroundDrawable(View view, String normal, String pressed, String disable) {
        StateListDrawable stateDrawable = null;
        try {
            Drawable normalDrawable = getResourceDrawable(normal);
            Drawable pressedDrawable = getResourceDrawable(pressed);
            Drawable disableDrawable = getResourceDrawable(disable);
            stateDrawable = new StateListDrawable();
            stateDrawable.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
            stateDrawable.addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_focused}, pressedDrawable); // pressed
            stateDrawable.addState(new int[] {android.R.attr.state_enabled}, normalDrawable); // 默认
            stateDrawable.addState(new int[] {android.R.attr.state_focused}, pressedDrawable); // focused
            stateDrawable.addState(new int[] {}, disableDrawable); // 禁用
            setBg(view, stateDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    public void setBg(View view, Drawable drawable) {
    	if (Build.VERSION.SDK_INT >= 16) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
    }
}
