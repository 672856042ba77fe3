/*
 * Builds and posts two notifications: a daily reminder that opens SplashActivity with a
 * "show_popup" extra, and a tax notice that carries the caller's message and opens ActivityTax.
 * Each builder first registers the notification channel on Android O and above, then builds on the
 * "duwetku_notif" channel id. The notify methods post through the NotificationManager obtained
 * when the helper is constructed.
 */
package com.ralviza.duwetku.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ralviza.duwetku.R;
import com.ralviza.duwetku.SplashActivity;

public class NotificationHelper {

  /**
   * This is a lazily created shared instance without synchronization, and it keeps the context
   * from the first call.
   */
  public static NotificationHelper instance;
  public NotificationManager manager;
  public Context context;

  public NotificationHelper(Context context) {
    manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    this.context = context;
  }

  /**
   * After the first call, the context argument is ignored.
   */
  public static NotificationHelper getInstance(Context context) {
    if (instance == null) {
      instance = new NotificationHelper(context);
    }
    return instance;
  }

  /**
   * The channel id is always "duwetku_notif", and name is only the label shown to the user;
   * creating an existing channel again updates its name and description. Below Android O there are
   * no channels, so nothing is done.
   */
  public static void createChannel(Context ctx, String name, String description) {
    // Create the NotificationChannel
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      int importance = NotificationManager.IMPORTANCE_DEFAULT;
      // This id must match the one passed to NotificationCompat.Builder, or the notification has
      // no registered channel on Android O and above.
      NotificationChannel mChannel = new NotificationChannel("duwetku_notif", name, importance);
      mChannel.setDescription(description);
      // Register the channel with the system
      NotificationManager notificationManager = ctx.getSystemService(NotificationManager.class);
      notificationManager.createNotificationChannel(mChannel);
    }
  }

  public synchronized Notification buildDailyNotification() {
    createChannel(context, "duwetku_channel", "notification duwetku");
    Intent resultIntent = new Intent(context, SplashActivity.class).putExtra("show_popup", true);
    // The request codes differ (923 here, 921 for tax), so the two PendingIntents do not replace
    // each other; FLAG_UPDATE_CURRENT refreshes the extras of a matching intent.
    PendingIntent resultPendingIntent =
        PendingIntent.getActivity(
            context, 923, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    String title = context.getString(R.string.app_name);
    String mes = context.getString(R.string.peringatan_input);
    return new NotificationCompat.Builder(context, "duwetku_notif")
        .setAutoCancel(true)
        .setSmallIcon(R.mipmap.ic_launcher)
        .setContentTitle(title)
        .setContentText(mes)
        .setContentIntent(resultPendingIntent)
        .build();
  }

  public synchronized Notification buildTaxNotification(String mes) {
    createChannel(context, "duwetku_channel", "notification duwetku");
    Intent resultIntent = new Intent(context, ActivityTax.class);
    PendingIntent resultPendingIntent =
        PendingIntent.getActivity(context, 921, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    String title = context.getString(R.string.app_name) + " (" + context.getString(R.string.tax) + " " + context.getString(R.string.tax_in_month) + ")";
    return new NotificationCompat.Builder(context, "duwetku_notif")
        .setAutoCancel(true)
        .setSmallIcon(R.mipmap.ic_launcher)
        .setContentTitle(title)
        .setContentText(mes)
        .setContentIntent(resultPendingIntent)
        .build();
  }

  public void notifyTax(String mes) {
    // The tag and id together identify the notification, so each new tax notice replaces the one
    // already shown.
    manager.notify("TAX", 922, buildTaxNotification(mes));
  }

  public void notifyDaily() {
    // The daily reminder likewise replaces its previous copy under the same tag and id.
    manager.notify("HARIAN", 924, buildDailyNotification());
  }
}
