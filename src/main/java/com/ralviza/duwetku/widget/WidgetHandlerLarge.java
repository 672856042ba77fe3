/*
 * Drives a home-screen widget. For each id in an update, it builds the large layout showing a
 * currency total and sets three tap targets, then pushes the layout through AppWidgetManager. The
 * income and expense buttons open ActivityBlank with a boolean extra that marks which kind was
 * tapped. The total and info text open SplashActivity. onUpdate also compares each id with the
 * list read from WidgetIdStore and passes back only the ids not found there.
 */
package com.ralviza.duwetku.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.ralviza.duwetku.R;
import com.ralviza.duwetku.SplashActivity;
import com.ralviza.duwetku.view.ActivityBlank;
import com.ralviza.duwetku.view.CurrencyFormatter;
import com.ralviza.duwetku.view.CurrencyUtils;
import com.ralviza.duwetku.view.FinanceDatabaseHelper;
import com.ralviza.duwetku.view.WidgetIdStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WidgetHandlerLarge extends AppWidgetProvider {

    /**
     * Static, so it can redraw one widget by id without a provider instance. A fresh helper,
     * RemoteViews and set of PendingIntents are built on every call.
     */
    public static void updateWidget(Context context, int appWidgetId) {
        FinanceDatabaseHelper databaseHelper = new FinanceDatabaseHelper(context);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_large);

        Intent incomeIntent = new Intent(context, ActivityBlank.class);
        incomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        incomeIntent.putExtra("pemasukan", true);
        // The income and expense intents differ only in their extra. With equal request codes they
        // would match as one PendingIntent, and FLAG_UPDATE_CURRENT would overwrite one extra with
        // the other.
        PendingIntent incomePendingIntent = PendingIntent.getActivity(context, 9868, incomeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent expenseIntent = new Intent(context, ActivityBlank.class);
        expenseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        expenseIntent.putExtra("pemasukan", false);
        PendingIntent expensePendingIntent = PendingIntent.getActivity(context, 2311, expenseIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent openAppIntent = new Intent(context, SplashActivity.class);
        openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent openAppPendingIntent = PendingIntent.getActivity(context, 8764, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The shown text is the currency symbol, a space, then the formatted sum. Both Calendars
        // are taken at the moment of the call.
        remoteViews.setTextViewText(R.id.txt_total, CurrencyUtils.getCurrencySymbol(context) + " " + CurrencyFormatter.format(databaseHelper.sumExpense(Calendar.getInstance(), Calendar.getInstance())));
        remoteViews.setOnClickPendingIntent(R.id.btn_pemasukan, incomePendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.btn_pengeluaran, expensePendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.txt_total, openAppPendingIntent);
        // The total and info text share one PendingIntent, so a tap on either opens
        // SplashActivity.
        remoteViews.setOnClickPendingIntent(R.id.txt_info, openAppPendingIntent);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        List<String> listId = new ArrayList<>();

        // Every id is drawn; only the ids not yet stored are recorded.
        for (int appWidgetId : appWidgetIds) {
            // Ids are compared as strings, because the store returns a List of String.
            if (!isWidgetStored(context, String.valueOf(appWidgetId))) {
                listId.add(String.valueOf(appWidgetId));
            }
            updateWidget(context, appWidgetId);
        }

        // Receives only the ids that were new in this batch, possibly none.
        WidgetIdStore.saveWidgetIds(context, listId);
    }

    /**
     * Reads the stored list again and scans it on every call, so onUpdate reads the store once per
     * id.
     */
    public final boolean isWidgetStored(Context context, String id) {
        List<String> list = WidgetIdStore.getStoredWidgetIds(context);

        for (String string : list)
            if (string.equals(id)) return true;

        return false;
    }
}
