/*
 * Formats dates as "yyyy-MM-dd HH:mm:ssZ" with a SimpleDateFormat held per thread, so threads
 * never share one formatter instance.
 */
package io.ralnetro.android.internal;

import java.text.DateFormat;
import java.util.Date;

public final class DateFormatUtil {

    private static final ThreadLocal isoFormat = new IsoDateFormatHolder();
    private static final ThreadLocal fileFormat = new FileDateFormatHolder();

    public static String formatIsoDate(Date date) {
        return ((DateFormat)isoFormat.get()).format(date);
    }
}
