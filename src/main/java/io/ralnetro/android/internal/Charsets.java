/*
 * Shared US-ASCII charset, used for multipart framing and header bytes.
 */
package io.ralnetro.android.internal;

import java.nio.charset.Charset;

public final class Charsets {
    public static final Charset usAscii = Charset.forName("US-ASCII");
}
