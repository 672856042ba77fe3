package com.ralviza.duwetku.android.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralviza.duwetku.view.CurrencyFormatter;
import com.ralviza.duwetku.view.CurrencyUtils;
import com.ralviza.duwetku.view.DateUtils;
import com.ralviza.duwetku.view.FinanceDatabaseHelper;
import com.ralviza.duwetku.view.MonthRange;
import com.ralviza.duwetku.view.NotificationHelper;
import com.ralviza.duwetku.view.ReminderAlarms;

import java.util.Calendar;

/**
 * Tax reminder: at a month start, posts the tax of the income of the month range that has just
 * ended and sets the reminder of the next month start.
 */
public class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // With tax off nothing is posted and no next reminder is set, so the monthly chain of
        // reminders stops at this call.
        if (CurrencyUtils.isTaxActive(context)) {
            Calendar lastDay = MonthRange.getCurrentRangeStart();
            // One day back from the current range start is the last day of the range that has just
            // ended, so the range built from it is that one.
            lastDay.add(Calendar.DAY_OF_MONTH, -1);
            Calendar[] range = DateUtils.getDefaultRange(lastDay, lastDay);
            double income = new FinanceDatabaseHelper(context).sumIncome(range[0], range[1]);
            // The stored percent is a whole percent: 10 on an income of 500000 gives 50000.
            double tax = income * CurrencyUtils.getTaxPercent(context) / 100;
            NotificationHelper.getInstance(context).notifyTax(CurrencyUtils.getCurrencySymbol(context) + " " + CurrencyFormatter.format(tax));
            ReminderAlarms.scheduleReminder(context, MonthRange.getNextRangeStart());
        }
    }
}
