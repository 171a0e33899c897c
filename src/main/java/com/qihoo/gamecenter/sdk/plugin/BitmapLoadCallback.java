/*
 * Receives each ImageItem that BitmapLoader finished with a non-null bitmap, called on the main
 * looper.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface BitmapLoadCallback {
    void onBitmapLoaded(final ImageItem request);
}
