/*
 * Metadata for a body part: MIME type, charset, transfer encoding and byte length.
 */
package io.ralnetro.android.internal;

public interface ContentDescriptor {

    String getMimeType();

    String getCharset();
    String getTransferEncoding();

    long getContentLength();
}
