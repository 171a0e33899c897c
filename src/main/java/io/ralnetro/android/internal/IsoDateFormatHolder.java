/*
 * Gives each thread its own "yyyy-MM-dd HH:mm:ssZ" formatter, created on that thread's first get.
 */
package io.ralnetro.android.internal;

import java.text.SimpleDateFormat;

final class IsoDateFormatHolder extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
    }
}
