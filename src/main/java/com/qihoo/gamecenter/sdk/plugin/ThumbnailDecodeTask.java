/*
 * Decodes a thumbnail for a ThumbnailImageView in the background and installs it on the UI thread.
 * Paths starting with "http" go to RemoteBitmapLoader; local files are decoded twice, first for
 * size and then downsampled to about 80 dip high. The view keeps the new bitmap and recycles the
 * one before it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import com.qihoo.gamecenter.plugin.common.utils.Utils;

/**
 * 图片加载线程
 * 
 */
final class ThumbnailDecodeTask extends AsyncTask {

    final ThumbnailImageView target;

    ThumbnailDecodeTask(ThumbnailImageView target) {
        this.target = target;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the image size into opts, without loading pixels.
        opts.inJustDecodeBounds = true;
        String filePath = ((String[]) params)[0];
        // The thumbnail source is the attachment's URL: fetch it into the remote picture cache.
        if (filePath != null && filePath.startsWith("http")) {
            return RemoteBitmapLoader.loadRemoteBitmap(target.getContext(), filePath);
        }
        BitmapFactory.decodeFile(filePath, opts);
        int mHeight = Utils.dip2px(target.getContext(), 80);
        // Keeps the aspect ratio: a 1200x1600 file with a 160 px target gives width 1200*160/1600
        // = 120.
        int mWidth = opts.outWidth * mHeight / opts.outHeight;
        // Integer ratio of heights, 1600/160 = 10 in that example.
        opts.inSampleSize = opts.outHeight / mHeight;
        opts.outWidth = mWidth;
        opts.outHeight = mHeight;
        // The second pass decodes the real pixels with these options.
        opts.inJustDecodeBounds = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, opts);
        return bmp;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bmp = (Bitmap) result;
        target.setImageBitmap(bmp);
        target.setVisibility(View.VISIBLE);
        target.loaded = true;
        // The old bitmap is recycled only after the new one is set, so the view is never left
        // drawing a recycled bitmap.
        if (target.bitmap != null && !target.bitmap.isRecycled()) {
            target.bitmap.recycle();
            target.bitmap = null;
        }
        target.bitmap = bmp;
    }
}
