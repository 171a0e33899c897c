/*
 * Image view for a reply row's thumbnail that runs at most one ThumbnailDecodeTask at a time. load
 * cancels any running decode and starts a new one for the URL, and reset cancels it and hides the
 * view. The task fills in bitmap and loaded when it finishes.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.garvotor.outsdk.cservice.RepliedListItemView;

/**
 * 缩略图控件
 *
 * 
 */
public final class ThumbnailImageView extends ImageView {

    /**
     * The decode in flight, or null when none is running.
     */
    private AsyncTask loadTask;
    final RepliedListItemView itemView;
    Bitmap bitmap;
    /**
     * Set true by the decode task after a result is shown; reset clears it.
     */
    boolean loaded = false;

    public ThumbnailImageView(RepliedListItemView itemView, Context context) {
        super(context);
        this.itemView = itemView;
    }

    public static boolean isLoaded(ThumbnailImageView view) {
        return view.loaded;
    }

    /**
     * Cancelling with AsyncTask.cancel stops the old task's onPostExecute, so a stale image cannot
     * land after reset.
     */
    public final void reset() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        setVisibility(View.INVISIBLE);
        loaded = false;
        if (bitmap != null) {
            bitmap = null;
        }
    }

    /**
     * Any earlier decode is cancelled first, so only the latest URL's result is shown.
     */
    public final void load(String url) {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new ThumbnailDecodeTask(this);
        // Passed as a String[] because the task casts its parameters to that type.
        loadTask.execute(new String[]{url});
    }
}
