/*
 * Chooses which part headers MultipartWriter writes: all of them, or only Content-Disposition.
 */
package io.ralnetro.android.internal;

public enum MultipartMode {
    STRICT, BROWSER_COMPATIBLE
}
