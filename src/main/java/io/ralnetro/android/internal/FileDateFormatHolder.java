/*
 * Gives each thread its own "yyyy-MM-dd HH.mm.ss" formatter, which uses dots instead of colons.
 */
package io.ralnetro.android.internal;

import java.text.SimpleDateFormat;

final class FileDateFormatHolder extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");
    }
}
