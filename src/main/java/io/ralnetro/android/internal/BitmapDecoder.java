/*
 * Task that decodes one stream with BitmapFactory, created and run by BitmapSerializer through
 * TaskRunner.
 */
package io.ralnetro.android.internal;

import android.graphics.BitmapFactory;

import java.io.InputStream;

final class BitmapDecoder implements Task {
    final BitmapSerializer outer;
    final InputStream stream;

    BitmapDecoder(BitmapSerializer outer, InputStream stream) {
        super();
        this.outer = outer;
        this.stream = stream;
    }

    @Override
    public Object call() {
        // Other streams are wrapped in a ResettableInputStream before decoding, while one that
        // already is such a stream is passed as is, so it is never wrapped twice.
        return (stream instanceof ResettableInputStream) ? BitmapFactory.decodeStream(stream)
                : BitmapFactory.decodeStream(new ResettableInputStream(stream));
    }
}
