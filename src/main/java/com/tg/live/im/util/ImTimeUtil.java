package com.tg.live.im.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times of the message store, in ms since the epoch.
 */
public class ImTimeUtil {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"};

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * The server's time text in ms: a date-time ("2024-05-01 13:45:00", also with slashes or a T)
     * or a number (ms, or seconds when it has 10 digits or fewer). Text that is none of these
     * gives the current time, so the notice still sorts as new.
     */
    public static long formatTime(String time) {
        if (time == null || time.trim().isEmpty()) return getCurrentTime();
        String text = time.trim();
        if (text.matches("\\d+")) {
            long value = Long.parseLong(text);
            return text.length() <= 10 ? value * 1000 : value;
        }
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return getCurrentTime();
    }
}
