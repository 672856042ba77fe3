package com.ralviza.duwetku.android.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralviza.duwetku.MainActivity;
import com.ralviza.duwetku.entity.Hutang;
import com.ralviza.duwetku.view.DebtReminders;
import com.ralviza.duwetku.view.ErrorLogger;
import com.ralviza.duwetku.view.FinanceDatabaseHelper;

import java.sql.SQLException;

/**
 * Receives the debt reminder alarm: opens MainActivity on the debt list with its notice, and
 * schedules a monthly debt again for its next month.
 */
public class ReminderReceiverHutang extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("show_hutang_popup", true);
        // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP brings
        // back a MainActivity already in the task.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mainIntent);

        try {
            // A missing hutang_id extra reads as 0; with no debt for the id nothing is scheduled.
            Hutang hutang = new FinanceDatabaseHelper(context).hutangDao.queryForId(intent.getIntExtra("hutang_id", 0));
            // Only a monthly debt is scheduled again; a debt with a due date gets no further
            // reminder here.
            if (hutang != null && hutang.isBulanan()) {
                DebtReminders.scheduleReminder(hutang);
            }
        } catch (SQLException e) {
            ErrorLogger.log(e);
        }
    }
}
