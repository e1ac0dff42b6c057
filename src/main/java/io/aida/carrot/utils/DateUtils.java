/*
 * Parses date strings with SimpleDateFormat and returns null instead of throwing when the input is
 * null or a ParseException occurs. A new formatter is built on each call, so no SimpleDateFormat
 * instance is ever shared between threads.
 */
package io.aida.carrot.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date parsing that gives null for a missing or malformed value.
 */
public class DateUtils {
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String UTC_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    public static Date parseUtcDate(String value) {
        // Locale.US keeps parsing independent of the device's language settings.
        SimpleDateFormat format = new SimpleDateFormat(UTC_FORMAT, Locale.US);
        // The 'Z' in the pattern is literal text, not a zone, so the zone must be set to UTC
        // explicitly.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return parse(value, format);
    }

    public static Date parseDate(String value, String pattern) {
        // No zone is set, so the device's default time zone applies.
        return parse(value, new SimpleDateFormat(pattern, Locale.US));
    }

    private static Date parse(String value, SimpleDateFormat format) {
        if (value == null) {
            return null;
        }
        try {
            // parse reads from the start of the string and ignores trailing text, so "2016-01-05
            // 10:00:00xyz" still parses with DATE_TIME_FORMAT.
            return format.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
