/*
 * Singleton serializer that writes bitmaps as PNG at quality 100 and reads them back by running a
 * BitmapDecoder task.
 */
package io.ralnetro.android.internal;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.io.OutputStream;

public final class BitmapSerializer implements ObjectSerializer {
    public static final BitmapSerializer INSTANCE = new BitmapSerializer();

    private BitmapSerializer() {
    }

    @Override
    public void serialize(OutputStream stream, Object object) {
        Bitmap bitmap = (Bitmap) object;
        // compress reports failure as false, which is turned into an unchecked exception with no
        // message.
        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
            throw new RuntimeException();
        }
    }

    @Override
    public Object deserialize(InputStream stream) {
        return decodeBitmap(stream);
    }

    public Bitmap decodeBitmap(final InputStream stream) {
        final Bitmap bitmap;
        try {
            bitmap = (Bitmap) TaskRunner.run(new BitmapDecoder(this, stream));
        } catch (OutOfMemoryError e) {
            return null;
        }
        return bitmap;
    }
}
