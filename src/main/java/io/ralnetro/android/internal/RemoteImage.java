/*
 * Holds an image URL read from JSON, given either as a bare string or as an object with a url key.
 * It downloads the bitmap on demand through a cache shared by all instances and keyed by URL.
 * getBitmap returns null until load has run.
 */
package io.ralnetro.android.internal;

import android.graphics.Bitmap;

import java.io.IOException;
import java.net.URL;

public final class RemoteImage {

    private static final Cache cache;

    public static final ObjectParser parser;

    static {
        Cache created = new LruCache(10);
        // wrap the cache unless it is already thread-safe
        cache = !(created instanceof ThreadSafe) ? new SynchronizedCache((CacheBase) created) : created;
        parser = new RemoteImageParser();
    }

    private Bitmap bitmap;

    public URL url;

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void load() throws IOException {
        // A cache hit avoids opening a connection; on a miss the decoded bitmap is stored under
        // the same URL for later instances.
        this.bitmap = (Bitmap)cache.get(this.url);
        if (this.bitmap == null) {
            this.bitmap = BitmapContentHandler.INSTANCE.decodeBitmap(this.url.openConnection());
            cache.put(this.url, this.bitmap);
        }
    }

    RemoteImage(JsonReader reader) {
        // A string is read directly as the URL; in the object form any key other than url is
        // skipped, and url stays null if that key is absent.
        if (!reader.isNextString()) {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("url".equals(name)) {
                    this.url = reader.nextUrl();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } else {
            this.url = reader.nextUrl();
        }
    }

}
