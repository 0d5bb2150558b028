package common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
    /** Formats epoch milliseconds, given as text, with a SimpleDateFormat pattern. */
    public static String format(String pattern, String millisText) {
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(millisText.trim())));
    }

    /** A news item's time from its epoch milliseconds, e.g. "13 Dec 2026, 08:00 AM". */
    public static String newsTime(long millis) {
        return format("dd MMM yyyy, hh:mm a", String.valueOf(millis));
    }
}
