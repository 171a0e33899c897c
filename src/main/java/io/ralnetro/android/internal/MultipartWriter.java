/*
 * Builds a multipart body from BodyPart entries in insertion order. Each part is framed by "--"
 * and the boundary, its headers, a blank line and its content, and the body ends with a closing
 * "--boundary--" line. writeTo streams all of this. getContentLength adds the declared body
 * lengths to the size of the framing, which it measures by running the same writer into memory
 * without content.
 */
package io.ralnetro.android.internal;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

public final class MultipartWriter {
    /**
     * These framing tokens are encoded once as US-ASCII and reused for every write.
     */
    private static final ByteArrayBuffer crlfBytes = encode(Charsets.usAscii, "\r\n");
    private static final ByteArrayBuffer dashBytes = encode(Charsets.usAscii, "--");
    private static final ByteArrayBuffer colonBytes = encode(Charsets.usAscii, ": ");

    /**
     * An IOException from the stream is rethrown unchecked through sneakyThrow, so it reaches
     * callers without a throws clause.
     */
    private static void writeBytes(ByteArrayBuffer b, OutputStream out) {
        try {
            out.write(b.buffer(), 0, b.length());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void writeString(String s, OutputStream out) {
        writeBytes(encode(Charsets.usAscii, s), out);
    }

    private static void writeString(String s, Charset charset, OutputStream out) {
        writeBytes(encode(charset, s), out);
    }

    /**
     * Copies only the bytes between position and limit, because the array behind the buffer from
     * charset.encode may be larger than the encoded result.
     */
    private static ByteArrayBuffer encode(Charset charset, String string) {
        ByteBuffer encoded = charset.encode(CharBuffer.wrap(string));
        ByteArrayBuffer bab = new ByteArrayBuffer(encoded.remaining());
        bab.append(encoded.array(), encoded.position(), encoded.remaining());
        return bab;
    }

    private final MultipartMode mode;
    private final String subType;
    private final Charset charset;
    private final String boundary;
    private final List parts;

    public MultipartWriter(String subType, String boundary, MultipartMode mode) {
        if (subType == null) {
            throw new IllegalArgumentException("Multipart subtype may not be null");
        }
        if (boundary == null) {
            throw new IllegalArgumentException("Multipart boundary may not be null");
        }
        this.subType = subType;
        // The charset is fixed to US-ASCII; it is used for the boundary and for the browser-mode
        // header.
        this.charset = Charsets.usAscii;
        this.boundary = boundary;
        this.parts = new ArrayList();
        this.mode = mode;
    }

    /**
     * Returns the live list, so changes made through it change what is written.
     */
    public final List getParts() {
        return this.parts;
    }

    /**
     * A null part is ignored rather than added.
     */
    public final void addPart(BodyPart bodyPart) {
        if (bodyPart == null) {
            return;
        }
        this.parts.add(bodyPart);
    }

    /**
     * When withContent is false only the framing is written, and getContentLength measures exactly
     * that. Both paths must emit identical framing, or the computed length will not match the
     * streamed body.
     */
    private void writeBody(MultipartMode mode, OutputStream out, boolean withContent) {
        // For boundary "xyz" and one part the output is "--xyz", CRLF, header lines, CRLF, the
        // content, CRLF, then "--xyz--" and CRLF.
        ByteArrayBuffer boundaryBuf = encode(this.charset, this.boundary);
        for (BodyPart part: (Iterable<BodyPart>)this.parts) {
            writeBytes(dashBytes, out);
            writeBytes(boundaryBuf, out);
            writeBytes(crlfBytes, out);
            HeaderList fields = part.headers;
            switch (mode) {
                case STRICT: {
                    for (Header header : (Iterable<Header>)fields) {
                        // STRICT writes every header in list order as "name: value" CRLF, encoded
                        // as US-ASCII.
                        writeString(header.name, out);
                        writeBytes(colonBytes, out);
                        writeString(header.value, out);
                        writeBytes(crlfBytes, out);
                    }
                    break;
                }
                case BROWSER_COMPATIBLE: {
                    // In this mode each part must carry a Content-Disposition header, because cd
                    // is used without a null check.
                    Header cd = part.headers.get("Content-Disposition");
                    {
                        writeString(cd.name, this.charset, out);
                        writeBytes(colonBytes, out);
                        writeString(cd.value, this.charset, out);
                        writeBytes(crlfBytes, out);
                    }
                    ContentBody body = part.body;
                    break;
                }
                default: {
                    break;
                }
            }
            // This CRLF ends the header block with a blank line; the CRLF after the content
            // separates it from the next boundary.
            writeBytes(crlfBytes, out);
            if (withContent) {
                part.body.writeTo(out);
            }
            writeBytes(crlfBytes, out);
        }
        writeBytes(dashBytes, out);
        writeBytes(boundaryBuf, out);
        writeBytes(dashBytes, out);
        writeBytes(crlfBytes, out);
    }

    public final void writeTo(OutputStream out) {
        writeBody(mode, out, true);
    }

    /**
     * One body with a negative length makes the whole length unknown, returned as -1 before any
     * framing is measured.
     */
    public final long getContentLength() {
        long contentLen = 0;
        for (BodyPart part: (Iterable<BodyPart>)this.parts) {
            long len = part.body.getContentLength();
            if (len < 0) {
                return -1;
            }
            contentLen += len;
        }
        // For example, bodies declaring 10 and 5 bytes plus 120 bytes of framing give 135.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeBody(this.mode, out, false);
        return contentLen + out.toByteArray().length;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so the original throwable escapes unchanged; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
