/*
 * Content descriptor that can also write its own bytes to a stream.
 */
package io.ralnetro.android.internal;

import java.io.OutputStream;

public interface ContentBody extends ContentDescriptor {

    void writeTo(OutputStream out);

}
