package my.com.elnefen.SSMobileUtilEngine.internal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import my.com.elnefen.SSMobileUtilEngine.common.DateUtil;

/**
 * Date helpers behind DateUtil. Parsing is strict; text that does not parse gives null (or false
 * for the checks).
 */
public final class DateUtil2 {

    private DateUtil2() {
    }

    public static boolean isValidDate(String date, String simpleDateFormat) {
        return parseTimeMillis(date, simpleDateFormat) != null;
    }

    public static long minutesBetween(String startDate, String endDate, String simpleDateFormat) {
        return (parseTimeMillis(endDate, simpleDateFormat) - parseTimeMillis(startDate, simpleDateFormat)) / 60000L;
    }

    public static String formatDateTime(long date) {
        return formatDate(date, DateUtil.DATETIME_FORMAT);
    }

    public static String formatDate(long date, String simpleDateFormat) {
        return formatDate(date, simpleDateFormat, Locale.getDefault());
    }

    public static String formatDate(long date, String simpleDateFormat, Locale locale) {
        return formatDate(date, simpleDateFormat, locale, TimeZone.getDefault());
    }

    public static String formatDate(long date, String simpleDateFormat, Locale locale, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(simpleDateFormat, locale);
        format.setTimeZone(timeZone);
        return format.format(new Date(date));
    }

    public static Long parseDateTime(String date) {
        return parseTimeMillis(date, DateUtil.DATETIME_FORMAT);
    }

    public static Long parseTimeMillis(String date, String simpleDateFormat) {
        return parseTimeMillis(date, simpleDateFormat, Locale.getDefault(), TimeZone.getDefault());
    }

    public static Long parseTimeMillis(String date, String simpleDateFormat, Locale locale) {
        return parseTimeMillis(date, simpleDateFormat, locale, TimeZone.getDefault());
    }

    public static Long parseTimeMillis(String date, String simpleDateFormat, TimeZone timeZone) {
        return parseTimeMillis(date, simpleDateFormat, Locale.getDefault(), timeZone);
    }

    public static Long parseTimeMillis(String date, String simpleDateFormat, Locale locale, TimeZone timeZone) {
        if (date == null || simpleDateFormat == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(simpleDateFormat, locale);
        format.setTimeZone(timeZone);
        format.setLenient(false);
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    public static String currentDate() {
        return formatDate(System.currentTimeMillis(), DateUtil.DATE_FORMAT);
    }

    public static String currentTimeString() {
        return formatDate(System.currentTimeMillis(), DateUtil.TIME_FORMAT);
    }

    public static TimeZone getTimeZoneWithOffset(int rawOffsetInMinutes) {
        int hours = Math.abs(rawOffsetInMinutes) / 60;
        int minutes = Math.abs(rawOffsetInMinutes) % 60;
        String id = String.format(Locale.US, "GMT%s%02d:%02d", rawOffsetInMinutes < 0 ? "-" : "+", hours, minutes);
        return new SimpleTimeZone(rawOffsetInMinutes * 60000, id);
    }

    public static boolean isPastDate(String date, String simpleDateFormat) {
        Long time = parseTimeMillis(date, simpleDateFormat);
        return time != null && time < System.currentTimeMillis();
    }

    public static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
