/*
 * Formats a Date with a pattern in the device locale, for example "yyyy-MM-dd".
 */
package com.teldetia.property.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {

    private TimeUtil() {
    }

    public static String convTime(Date date, String pattern) {
        // A new formatter on each call means no formatter state is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
