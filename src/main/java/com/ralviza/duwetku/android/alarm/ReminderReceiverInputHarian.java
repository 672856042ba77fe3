package com.ralviza.duwetku.android.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralviza.duwetku.view.NotificationHelper;
import com.ralviza.duwetku.view.ReminderAlarms;

/**
 * Daily input reminder: posts the notification and sets the alarm of the next day.
 */
public class ReminderReceiverInputHarian extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper.getInstance(context).notifyDaily();
        // Each alarm sets the next one, so the daily reminder goes on only through this call.
        ReminderAlarms.scheduleDailyInputReminderTomorrow(context);
    }
}
