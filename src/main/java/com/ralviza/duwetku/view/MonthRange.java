package com.ralviza.duwetku.view;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Calendar;

/**
 * Date ranges of the reports and reminders: the current week and the reminder time.
 */
public class MonthRange {

    /**
     * First day of the current week at 00:00.
     */
    public static Calendar getStart() {
        Calendar c = Calendar.getInstance();
        // Moves to the first day of this week as the locale defines it, e.g. Sunday or Monday.
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Last day of the current week at 23:59:59.
     */
    public static Calendar getEnd() {
        Calendar c = getStart();
        // Six days after the first day is the last of a seven-day week; adding by day rolls over
        // month and year ends.
        c.add(Calendar.DAY_OF_MONTH, 6);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        // Milliseconds stay 0 from getStart, so the end is 23:59:59.000.
        return c;
    }

    /**
     * Start of the current month range, which begins on the user's month_start day.
     */
    public static Calendar getCurrentRangeStart() {
        return DateUtils.getDefaultRange(Calendar.getInstance(), Calendar.getInstance())[0];
    }

    /**
     * Start of the next month range: when the tax reminder comes.
     */
    public static Calendar getNextRangeStart() {
        Calendar c = getCurrentRangeStart();
        // Calendar.add clamps the day to the new month's length, e.g. 31 January plus one month
        // gives the last day of February.
        c.add(Calendar.MONTH, 1);
        return c;
    }

    /**
     * Today at the daily reminder time of the timer_setting preference ("HH:mm", default 19:00).
     */
    public static Calendar getReminderTime(Context context) {
        String[] time = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("timer_setting", "19:00").split(":");
        Calendar c = Calendar.getInstance();
        // Expects "HH:mm"; a stored value without ":" or with non-digits throws here.
        c.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time[0]));
        c.set(Calendar.MINUTE, Integer.valueOf(time[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
