/*
 * Combines Decoder and Encoder, so one object both reads and writes.
 */
package io.ralnetro.android.internal;

public interface ObjectSerializer extends Decoder, Encoder {
}
