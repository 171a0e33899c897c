/*
 * Decodes one block with android.util.Base64, copies the bytes into the output array held by
 * Base64Buffer and records their length in count.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.util.Base64;

/**
 * Base642's decoder: decodes with android.util.Base64 into the given output.
 */
class Base64Decoder extends Base64Buffer {
    private final int flags;

    public Base64Decoder(int flags, byte[] output) {
        this.flags = flags;
        this.output = output;
    }

    /** False when the input is not valid Base64. */
    public boolean decodeBlock(byte[] input, int len) {
        byte[] decoded;
        try {
            // output must hold at least the decoded length, or arraycopy throws; on invalid input,
            // output and count keep their old values.
            decoded = Base64.decode(input, 0, len, flags);
        } catch (IllegalArgumentException e) {
            return false;
        }
        System.arraycopy(decoded, 0, output, 0, decoded.length);
        count = decoded.length;
        return true;
    }
}
