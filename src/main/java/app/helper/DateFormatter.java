/*
 * Formats a date by pattern with a new SimpleDateFormat on each call, in the US locale.
 */
package app.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
