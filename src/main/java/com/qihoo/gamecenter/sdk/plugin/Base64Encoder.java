/*
 * Encodes one block with android.util.Base64 into the caller-sized output and exposes the padding,
 * wrapping and CRLF choices read from the flags.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.util.Base64;

/**
 * Base642's encoder: the flags as android.util.Base64 reads them, the block encoded by it into
 * the output the caller sized.
 */
class Base64Encoder extends Base64Buffer {
    private final int flags;
    public final boolean padding;
    public final boolean lineBreaks;
    public final boolean crlf;

    public Base64Encoder(int flags) {
        this.flags = flags;
        // Each boolean comes from one flag bit; for example DEFAULT (0) gives padding and line
        // breaks on, CRLF off.
        padding = (flags & Base64.NO_PADDING) == 0;
        lineBreaks = (flags & Base64.NO_WRAP) == 0;
        crlf = (flags & Base64.CRLF) != 0;
    }

    public void encodeBlock(byte[] input, int len) {
        byte[] encoded = Base64.encode(input, 0, len, flags);
        // output must fit the whole encoded block, line breaks included, or arraycopy throws.
        System.arraycopy(encoded, 0, output, 0, encoded.length);
        count = encoded.length;
    }
}
