/*
 * Runs asynchronous image loading. load() posts a start message (what 1), handleMessage starts a
 * BitmapLoadTask thread per item, and the task posts a completion message (what 2) that notifies
 * the listener. The Handler is created in onLooperPrepared and bound to the main looper, so until
 * this thread is started, requests wait in pendingRequests under lock and are replayed there.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

public final class BitmapLoader extends HandlerThread implements Handler.Callback {
    final Context context;

    private BitmapLoadCallback listener;

    String cacheDir;

    Handler handler;

    /**
     * Items requested before the handler exists, guarded by lock and drained once in
     * onLooperPrepared.
     */
    private final ArrayList pendingRequests = new ArrayList();

    /**
     * URLs in flight, touched only from handleMessage; a URL requested twice appears twice, and
     * each completion removes one copy.
     */
    private final ArrayList loadingRequests = new ArrayList();

    private final Object lock = new Object();

    public BitmapLoader(Context context) {
        super("game.box.BitmapLoader");
        this.context = context;
    }

    final void postMessage(int what, ImageItem request) {
        Message msg = handler.obtainMessage();
        msg.obj = request;
        msg.what = what;
        msg.sendToTarget();
    }

    /**
     * The cache key is appended to cacheDir as a plain string, so "/c/" plus "k" gives "/c/k" and
     * cacheDir needs a trailing separator. After an OutOfMemoryError it frees memory and retries
     * once; a second failure returns null.
     */
    final Bitmap decodeBitmap(ImageItem item) {
        Bitmap bitmap = null;
        String path = item.getCacheKey();
        try {
            bitmap = BitmapUtils.decodeFile(cacheDir + path);
        } catch (OutOfMemoryError e) {
            try {
                SdkUtils.freeMemory();
                bitmap = BitmapUtils.decodeFile(cacheDir + path);
            } catch (OutOfMemoryError e2) {
                SdkUtils.freeMemory();
            }
        }
        return bitmap;
    }

    /**
     * Always returns null, because the bitmap arrives later through the listener. The re-check
     * under lock stops an item from being queued after onLooperPrepared has already drained the
     * list.
     */
    public final ImageItem load(ImageItem item) {
        if (handler != null) {
            postMessage(1, item);
        } else {
            synchronized (lock) {
                if (handler == null) {
                    pendingRequests.add(item);
                } else {
                    postMessage(1, item);
                }
            }
        }
        return null;
    }

    /**
     * Removes only start messages not yet handled; threads already running still finish and post
     * their completion.
     */
    public final void cancelAll() {
        if (handler != null) {
            handler.removeMessages(1);
        } else {
            synchronized (lock) {
                if (handler != null) {
                    handler.removeMessages(1);
                } else {
                    pendingRequests.clear();
                }
            }
        }
    }

    public final void setListener(BitmapLoadCallback listener) {
        this.listener = listener;
    }

    public final void setCacheDir(String dir) {
        this.cacheDir = dir;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        ImageItem item = (ImageItem) msg.obj;
        switch (msg.what) {
            case 1:
                loadingRequests.add(item.getUrl());
                new Thread(new BitmapLoadTask(this, item)).start();
                break;
            case 2:
                if (item.bitmap != null) {
                    // Fires only for a non-null bitmap, so failed loads never reach the listener.
                    listener.onBitmapLoaded(item);
                }
                loadingRequests.remove(item.getUrl());
                break;
        }
        return true;
    }

    @Override
    protected final void onLooperPrepared() {
        super.onLooperPrepared();
        synchronized (lock) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper(), this);
                if (pendingRequests != null && pendingRequests.size() > 0) {
                    for (ImageItem item : (ArrayList<ImageItem>) pendingRequests) {
                        postMessage(1, item);
                    }
                    pendingRequests.clear();
                }
            }
        }
    }

    @Override
    public final boolean quit() {
        return super.quit();
    }
}
