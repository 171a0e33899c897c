/*
 * Lets the java.net ContentHandler mechanism decode bitmaps. getContent reads the connection's
 * input stream and hands it to the shared BitmapSerializer, so it returns a Bitmap or the
 * serializer's null.
 */
package io.ralnetro.android.internal;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.net.ContentHandler;
import java.net.URLConnection;

public final class BitmapContentHandler extends ContentHandler {
    public static final BitmapContentHandler INSTANCE = new BitmapContentHandler();

    @Override
    public Object getContent(URLConnection urlc) throws IOException {
        return decodeBitmap(urlc);
    }

    private BitmapContentHandler() {
    }

    public static Bitmap decodeBitmap(URLConnection urlc) throws IOException {
        InputStream in = urlc.getInputStream();
        try {
            return BitmapSerializer.INSTANCE.decodeBitmap(in);
        } finally {
            in.close();
        }
    }
}
