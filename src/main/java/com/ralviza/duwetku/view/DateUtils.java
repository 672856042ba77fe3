package com.ralviza.duwetku.view;

import android.preference.PreferenceManager;

import com.ralviza.duwetku.AppLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the date pickers and lists, and the month range that starts on the user's
 * month_start day.
 */
public class DateUtils {

    /**
     * Day of the month on which the user's month begins (1-28), kept in step with the month_start
     * preference.
     */
    public static int monthStart = 1;

    private static final String DATE_PATTERN = "dd-MM-yyyy";

    /**
     * The month is 1-based: formatDate(2024, 3, 5) gives "05-03-2024".
     */
    public static String formatDate(int year, int month, int day) {
        // Day comes before month, and the values are not checked, so month 13 is formatted as
        // given.
        return String.format(Locale.US, "%02d-%02d-%04d", day, month, year);
    }

    public static String formatForDisplay(Date date) {
        // A new formatter is made per call, since SimpleDateFormat keeps state while formatting.
        // The time zone is the device default.
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(date);
    }

    /**
     * Short day label of the charts, such as "05/03".
     */
    public static String formatLabel(Date date) {
        return new SimpleDateFormat("dd/MM", Locale.US).format(date);
    }

    /**
     * Reads a formatDate text as the start of that day; unreadable text gives now.
     */
    public static Date parseDate(String text) {
        return parseDateTime(text, "00:00");
    }

    /**
     * Reads a formatDate text at the given "HH:mm" time; unreadable text gives now.
     */
    public static Date parseDateTime(String text, String time) {
        try {
            // SimpleDateFormat is lenient by default, so "32-01-2024" rolls over to 1 February.
            return new SimpleDateFormat(DATE_PATTERN + " HH:mm", Locale.US).parse(text + " " + time);
        } catch (ParseException e) {
            ErrorLogger.log(e);
            // Unreadable text returns the current time, which a caller cannot tell apart from a
            // real "now".
            return new Date();
        }
    }

    public static Calendar toCalendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    /**
     * Whole calendar days from start to end: the 1st to the 8th gives 7.
     */
    public static int daysBetween(Calendar start, Calendar end) {
        // Times are cleared first, so the 1st at 18:00 to the 8th at 09:00 gives 7. Rounding
        // absorbs 23- or 25-hour days around clock changes. An end before the start gives a
        // negative count.
        return (int) Math.round((dayStart(end) - dayStart(start)) / 86400000.0);
    }

    private static long dayStart(Calendar c) {
        // A clone is used so the caller's Calendar is not changed.
        Calendar day = (Calendar) c.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /**
     * The user's month that holds the day of end: from its month_start day at 00:00 to the day
     * before the next month's month_start day at 23:59:59. New Calendars are returned; start is
     * not read, so a call with an already replaced start gives the same range.
     */
    public static Calendar[] getDefaultRange(Calendar start, Calendar end) {
        // Without AppLoader.instance, the last monthStart is kept. A non-numeric preference throws
        // NumberFormatException.
        if (AppLoader.instance != null) {
            monthStart = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(AppLoader.instance)
                    .getString("month_start", "1"));
        }
        Calendar from = (Calendar) end.clone();
        // A day before monthStart belongs to the month that began in the previous calendar month.
        // With monthStart 25, 10 March gives 25 February to 24 March 23:59:59.
        if (from.get(Calendar.DAY_OF_MONTH) < monthStart) {
            from.add(Calendar.MONTH, -1);
        }
        // Calendar is lenient by default, so a day past the month's end would roll into the next
        // month.
        from.set(Calendar.DAY_OF_MONTH, monthStart);
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.MONTH, 1);
        to.add(Calendar.DAY_OF_MONTH, -1);
        to.set(Calendar.HOUR_OF_DAY, 23);
        to.set(Calendar.MINUTE, 59);
        to.set(Calendar.SECOND, 59);
        // The milliseconds of to stay 0, so the range ends at 23:59:59.000.
        return new Calendar[]{from, to};
    }
}
