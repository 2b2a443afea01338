/*
 * Static date and time helpers over DateUtil2. The format overloads that take a long turn a time
 * value into text, while those that take a String parse text into a Long. Pattern arguments are
 * strings such as the three constants below, and the optional Locale and TimeZone are passed
 * through unchanged.
 */
package my.com.elnefen.SSMobileUtilEngine.common;

import java.util.Locale;
import java.util.TimeZone;

import my.com.elnefen.SSMobileUtilEngine.internal.DateUtil2;

public final class DateUtil {

    /**
     * Pattern constants that callers can pass as simpleDateFormat, where HH is the 24-hour hour
     * field in Java date patterns.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static final String TIME_FORMAT = "HH:mm:ss";

    private DateUtil() {
    }

    public static final boolean checkDateFormat(String date, String simpleDateFormat) {
        return DateUtil2.isValidDate(date, simpleDateFormat);
    }

    public static final long durationInMinutes(String startDate, String endDate, String simpleDateFormat) {
        return DateUtil2.minutesBetween(startDate, endDate, simpleDateFormat);
    }

    public static final String format(long date) {
        return DateUtil2.formatDateTime(date);
    }

    public static final String format(long date, String simpleDateFormat) {
        return DateUtil2.formatDate(date, simpleDateFormat);
    }

    public static final String format(long date, String simpleDateFormat, Locale locale) {
        return DateUtil2.formatDate(date, simpleDateFormat, locale);
    }

    public static final String format(long date, String simpleDateFormat, Locale locale, TimeZone timeZone) {
        return DateUtil2.formatDate(date, simpleDateFormat, locale, timeZone);
    }

    /**
     * Despite the name, the String overloads parse and return a boxed Long, and unboxing it into a
     * long throws NullPointerException if the delegate returns null.
     */
    public static final Long format(String date) {
        return DateUtil2.parseDateTime(date);
    }

    public static final Long format(String date, String simpleDateFormat) {
        return DateUtil2.parseTimeMillis(date, simpleDateFormat);
    }

    public static final Long format(String date, String simpleDateFormat, Locale locale) {
        return DateUtil2.parseTimeMillis(date, simpleDateFormat, locale);
    }

    public static final Long format(String date, String simpleDateFormat, Locale locale, TimeZone timeZone) {
        return DateUtil2.parseTimeMillis(date, simpleDateFormat, locale, timeZone);
    }

    /**
     * Argument order differs from the four-argument overload, because the TimeZone comes directly
     * after the pattern and there is no Locale.
     */
    public static final Long format(String date, String simpleDateFormat, TimeZone timeZone) {
        return DateUtil2.parseTimeMillis(date, simpleDateFormat, timeZone);
    }

    public static final String getCurrentDateInString() {
        return DateUtil2.currentDate();
    }

    public static final String getCurrentTimeInString() {
        return DateUtil2.currentTimeString();
    }

    /**
     * rawOffset is forwarded exactly as given, and the delegate alone decides how it becomes a
     * TimeZone.
     */
    public static final TimeZone getTimeZoneWithRawOffsetInMinutes(int rawOffset) {
        return DateUtil2.getTimeZoneWithOffset(rawOffset);
    }

    public static final boolean isDateExpired(String date, String simpleDateFormat) {
        return DateUtil2.isPastDate(date, simpleDateFormat);
    }

    public static final long todayDatetime() {
        return DateUtil2.startOfToday();
    }
}
