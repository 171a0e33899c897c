/*
 * Builds layout parameters and loads view drawables for code that assembles views. Width and
 * height arguments go from dp to px through a per-instance cache, while 0, -1 and -2 pass through
 * unchanged so they still work as layout constants. Each drawable method delegates to one
 * LoadResource that is fetched from the context at construction.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

public final class LayoutHelper {
    /**
     * Maps a dp value to its px result. It is never cleared, so it holds one entry for each
     * distinct dp value converted.
     */
    private SparseArray dimenCache;
    private Context context;
    public LoadResource resLoader;

    public LayoutHelper(Context context) {
        dimenCache = new SparseArray();
        this.context = context;
        // Public, so callers can use the loader directly beyond the wrappers below.
        resLoader = LoadResource.getInstance(this.context);
    }

    /** 将dp转换为px并缓存结果，0、-1、-2（布局常量）原样返回 */
    public final int dpToPx(int dp) {
        // -1 and -2 are Android's MATCH_PARENT and WRAP_CONTENT, and 0 is 0 in any unit, so these
        // skip conversion. Any other negative value is converted like a positive one.
        switch (dp) {
        case 0:
        case -1:
        case -2:
            break;
        default:
            Integer cached = (Integer) dimenCache.get(dp);
            // The first request for a value computes it with Utils.dip2px and stores it. For
            // example, the first dpToPx(16) converts, and later calls return the cached Integer.
            if (cached == null) {
                cached = Utils.dip2px(this.context, dp);
                dimenCache.put(dp, cached);
            }
            dp = cached;
            break;
        }

        return dp;
    }

    /**
     * The weight is passed through unchanged; only the width and height go through dpToPx.
     */
    public final LinearLayout.LayoutParams createWeightedLinearParams(int width, int height, float weight) {
        return new LinearLayout.LayoutParams(dpToPx(width), dpToPx(height), weight);
    }

    public final LinearLayout.LayoutParams createLinearParams(int width, int height) {
        return new LinearLayout.LayoutParams(dpToPx(width), dpToPx(height));
    }

    public final RelativeLayout.LayoutParams createRelativeParams(int width, int height) {
        return new RelativeLayout.LayoutParams(dpToPx(width), dpToPx(height));
    }

    public final void loadBackgroundDrawable(View view, String filePath) {
        resLoader.loadViewBackgroundDrawable(view, filePath);
    }

    public final void loadImage(ImageView imageView, String filePath) {
        resLoader.loadImageView(imageView, filePath);
    }

    public final void loadBackgroundStates(View view, String path0, String path1, String path2) {
        resLoader.loadViewBackgroundDrawable(view, path0, path1, path2);
    }

    public final void setBackground(View view, Drawable drawable) {
        resLoader.setBg(view, drawable);
    }

    public final void loadBackgroundUrl(View view, String url) {
        resLoader.loadViewBackgroundDrawable(view, url);
    }
}
