package io.ralnetro.android.internal;

/**
 * Charset of JSON text: the same as TextEncoding.
 */
public final class JsonEncoding extends TextEncoding {
}
