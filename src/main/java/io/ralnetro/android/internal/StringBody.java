/*
 * Content body holding text encoded once into bytes, with the given charset or US-ASCII when none
 * is given. writeTo copies those bytes to a stream. The reported length is the encoded byte count,
 * which MultipartWriter adds into its content length.
 */
package io.ralnetro.android.internal;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class StringBody extends AbstractContentBody {

    private final byte[] content;
    private final Charset charset;

    public StringBody(final String text, final String mimeType, final Charset charset) throws UnsupportedEncodingException {
        super(mimeType);
        if (text == null) {
            throw new IllegalArgumentException("Text may not be null");
        }
        // getBytes looks the charset up again by name, and that lookup is where the declared
        // UnsupportedEncodingException can come from.
        final Charset actualCharset = (charset == null) ? Charset.forName("US-ASCII") : charset;
        this.content = text.getBytes(actualCharset.name());
        this.charset = actualCharset;
    }

    @Override
    public void writeTo(final OutputStream out) {
        try {
            if (out == null) {
                throw new IllegalArgumentException("Output stream may not be null");
            }
            final InputStream in = new ByteArrayInputStream(this.content);
            // Copies in 4096-byte chunks from the in-memory array and then flushes. Any exception
            // from out is rethrown unchecked.
            final byte[] tmp = new byte[4096];
            int l;
            while ((l = in.read(tmp)) != -1) {
                out.write(tmp, 0, l);
            }
            out.flush();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public String getTransferEncoding() {
        // Reports "8bit" whatever the charset.
        return "8bit";
    }

    @Override
    public String getCharset() {
        return this.charset.name();
    }

    @Override
    public long getContentLength() {
        // Counts encoded bytes, not characters: "héllo" in UTF-8 is 6 bytes.
        return this.content.length;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
