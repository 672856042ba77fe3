package com.ralviza.duwetku.view;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralviza.duwetku.android.alarm.ReminderReceiver;
import com.ralviza.duwetku.android.alarm.ReminderReceiverHutang;
import com.ralviza.duwetku.android.alarm.ReminderReceiverInputHarian;

import java.util.Calendar;

/**
 * Helper class for managing reminders using AlarmManager
 */

public class ReminderAlarms {
	// Cancel/disable reminders
	public static void cancelReminder(Context context) {
		// Disable same intent as the one set in scheduleReminder
		Intent i = new Intent(context, ReminderReceiver.class);
		// Cancelling matches a PendingIntent by component and request code, not by extras, so
		// ReminderReceiver and 1897 must stay identical to scheduleReminder or this cancel finds
		// nothing.
		PendingIntent sender = PendingIntent.getBroadcast(context, 1897, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}

	/**
	 * Cancels the pending reminder of this debt; the debt's id is its alarm's request code.
	 */
	public static void cancelDebtReminder(Context context, int id_hutang) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent i = new Intent(context, ReminderReceiverHutang.class);
		i.putExtra("hutang_id", id_hutang);
		// Must use the same receiver class and request code as scheduleDebtReminder for the cancel
		// to match.
		PendingIntent sender = PendingIntent.getBroadcast(context, id_hutang, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		am.cancel(sender);
	}

	// Schedule reminders
	public static void scheduleReminder(Context context, Calendar c) {
		// Schedules a single one-shot general reminder; calling again replaces the previous one
		// because the request code 1897 is reused.
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent i = new Intent(context, ReminderReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 1897, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// RTC does not wake the device; if it is asleep the alarm is delivered at the next
		// wake-up.
		am.set(AlarmManager.RTC, c.getTimeInMillis(), sender);
	}

	/**
	 * Each debt's alarm has the debt's id as its request code, so every debt keeps its own
	 * reminder pending.
	 */
	public static void scheduleDebtReminder(Context context, Calendar c, int id_hutang){
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent i = new Intent(context, ReminderReceiverHutang.class);
		i.putExtra("hutang_id", id_hutang);
		PendingIntent sender = PendingIntent.getBroadcast(context, id_hutang, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		am.set(AlarmManager.RTC, c.getTimeInMillis(), sender);
	}

	// Cancel / disable daily input reminders
	public static void cancelDailyInputReminder(Context context) {
		// Disable same intent as the one set in scheduleDailyInputReminder
		Intent i = new Intent(context, ReminderReceiverInputHarian.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 1898, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}

	// Helper function - sets daily input reminders
	public static void scheduleDailyInputReminder(Context context) {
		// Get preference (time)
		SharedPreferences mSettings = PreferenceManager
				.getDefaultSharedPreferences(context);
		// 19:00 is the default daily reminder time value
		String timeString = mSettings.getString("timer_setting", "19:00");

		// Calculate the alarm's time
		Calendar c = Calendar.getInstance();
		// The preference is expected as "HH:MM"; for "19:00", hour 19 and minute 0 are set on
		// today's date. A value without ':' or with non-digits throws.
		c.set(Calendar.HOUR_OF_DAY, Integer.valueOf(timeString.split(":")[0]));
		c.set(Calendar.MINUTE, Integer.valueOf(timeString.split(":")[1]));
		c.set(Calendar.SECOND, 0);

		// Initiate AlarmManager
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent i = new Intent(context, ReminderReceiverInputHarian.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 1898, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// If the chosen time has already passed today, AlarmManager delivers the alarm right away.
		am.set(AlarmManager.RTC, c.getTimeInMillis(), sender);
	}

	/**
	 * Same time calculation as scheduleDailyInputReminder, moved one day ahead, under the same
	 * request code 1898, so it replaces today's alarm.
	 */
	public static void scheduleDailyInputReminderTomorrow(Context context) {
		// Get preference (time)
		SharedPreferences mSettings = PreferenceManager
				.getDefaultSharedPreferences(context);
		// 19:00 is the default daily reminder time value
		String timeString = mSettings.getString("timer_setting", "19:00");

		// Calculate the alarm's time
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, Integer.valueOf(timeString.split(":")[0]));
		c.set(Calendar.MINUTE, Integer.valueOf(timeString.split(":")[1]));
		c.set(Calendar.SECOND, 0);
		// The Calendar rolls over month and year ends, for example the 31st of January becomes the
		// 1st of February.
		c.add(Calendar.DAY_OF_MONTH, 1);

		// Initiate AlarmManager
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent i = new Intent(context, ReminderReceiverInputHarian.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 1898, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		am.set(AlarmManager.RTC, c.getTimeInMillis(), sender);
	}

}
