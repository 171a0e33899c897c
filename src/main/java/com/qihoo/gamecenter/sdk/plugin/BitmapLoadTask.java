/*
 * Fetches one ImageItem's bitmap on a worker thread that BitmapLoader starts, using the loader's
 * cache directory and context, then reports back through the loader's handler. A cached file is
 * decoded directly. Otherwise the image is downloaded: into the cache file when external storage
 * is mounted, or straight into memory when it is not.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.graphics.Bitmap;

import java.io.File;

final class BitmapLoadTask implements Runnable {
    final BitmapLoader loader;
    final ImageItem request;

    BitmapLoadTask(BitmapLoader loader, ImageItem request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        try {
            String key = null;

            boolean exist = false;
            // The cache is consulted only when both the cache directory and the cache key are
            // non-empty; otherwise the task always downloads.
            if (loader.cacheDir != null && !"".equals(loader.cacheDir)) {
                key = request.getCacheKey();
                if (key != null && !"".equals(key)) {
                    File file = new File(loader.cacheDir, key);
                    if (file.exists()) {
                        exist = true;
                    }
                }
            }
            if (exist) {
                bitmap = loader.decodeBitmap(request);
            } else {
                String url = request.getUrl();
                key = request.getCacheKey();
                if (!StorageDirs.isExternalStorageMounted()) {
                    HttpImageDownloader downloader = new HttpImageDownloader(loader.context);
                    bitmap = downloader.downloadBitmap(url);
                } else {
                    HttpImageDownloader downloader = new HttpImageDownloader(loader.context);
                    File file = new File(loader.cacheDir, key);
                    boolean downloadSuccess = downloader.downloadToFile(url, file);
                    if (downloadSuccess) {
                        bitmap = loader.decodeBitmap(request);
                    }
                }
            }
            // Stays null when the download or decode failed, and BitmapLoader treats that as no
            // result.
            request.bitmap = bitmap;
        } catch (Exception e) {
            Logger.error("game.box.BitmapLoader", "asyncLoadBitmap Exception", e);
        }
        // Posted outside the try, so the loader gets the completion message even after an
        // Exception and can drop the URL from its loading list.
        loader.postMessage(2, request);
    }
}
