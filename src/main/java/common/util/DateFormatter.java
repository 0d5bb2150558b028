package common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
    /** Formats epoch milliseconds, given as text, with a SimpleDateFormat pattern. */
    public static String format(String pattern, String millisText) {
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(millisText.trim())));
    }
}
