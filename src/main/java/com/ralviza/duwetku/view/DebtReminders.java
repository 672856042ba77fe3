/*
 * Schedules or cancels a debt's reminder alarm through ReminderAlarms, keyed by the debt's id.
 * Monthly debts get an alarm on their reminder day at the preferred "HH:mm" time, either this
 * month or next month. Any other debt gets one at its due date, but only while that date is still
 * ahead.
 */
package com.ralviza.duwetku.view;

import android.preference.PreferenceManager;

import com.ralviza.duwetku.AppLoader;
import com.ralviza.duwetku.entity.Hutang;

import java.util.Calendar;

public class DebtReminders {

	public static void cancelReminder(Hutang h) {
		ReminderAlarms.cancelDebtReminder(AppLoader.instance.getApplicationContext(), h.getId());
	}

	public static void scheduleReminder(Hutang h) {
		Calendar c = Calendar.getInstance();
		// The stored time defaults to "07:00" and is split on the colon, so "07:30" gives hour 7
		// and minute 30.
		String timer = PreferenceManager.getDefaultSharedPreferences(AppLoader.instance).getString("timer_notif_hutang", "07:00");
		String[] timer_arr = timer.split(":");

		if (h.isBulanan()) {
			// The alarm is set for this month only while this month's reminder day and time are
			// still ahead.
			if (c.get(Calendar.DATE) < h.getTanggal_pengingat() ||
					(c.get(Calendar.DATE) == h.getTanggal_pengingat() &&
					c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) <
							Integer.valueOf(timer_arr[0]) * 60 + Integer.valueOf(timer_arr[1]))) {
				c.set(Calendar.DATE, h.getTanggal_pengingat());
				c.set(Calendar.HOUR_OF_DAY, Integer.valueOf(timer_arr[0]));
				c.set(Calendar.MINUTE, Integer.valueOf(timer_arr[1]));
				c.set(Calendar.SECOND, 0);
			} else {
				// Example: today is the 20th and the reminder day is 15, so the alarm goes to the
				// 15th of next month at the preferred time.
				c.add(Calendar.MONTH, 1);
				c.set(Calendar.DATE, h.getTanggal_pengingat());
				c.set(Calendar.HOUR_OF_DAY, Integer.valueOf(timer_arr[0]));
				c.set(Calendar.MINUTE, Integer.valueOf(timer_arr[1]));
				c.set(Calendar.SECOND, 0);
			}

			ReminderAlarms.scheduleDebtReminder(AppLoader.instance, c, h.getId());
		} else {
			Calendar hc = DateUtils.toCalendar(h.getTempo());
			// A due date already past schedules nothing.
			if (c.getTimeInMillis() < hc.getTimeInMillis()) {
				ReminderAlarms.scheduleDebtReminder(AppLoader.instance, hc, h.getId());
			}
		}
	}

}
