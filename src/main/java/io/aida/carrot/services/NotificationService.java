/*
 * Schedules and cancels one-shot alarms that later send a broadcast with a given action and data
 * URI to a given receiver class. Each alarm wakes the device at a wall-clock time. Schedule and
 * cancel both build the PendingIntent through createPendingIntent, so a cancel matches an earlier
 * schedule with the same action, data and class.
 */
package io.aida.carrot.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.Date;

public class NotificationService {
    private Context context;
    private AlarmManager alarmManager;

    public NotificationService(Context applicationContext) {
        context = applicationContext;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public void scheduleNotification(Date startDate, String action, String data, Class cls, Bundle bundle) {
        Log.d("NotificationService", "Setting notification for " + startDate.toString() + " for data " + data);

        PendingIntent sender = createPendingIntent(action, data, cls, bundle);
        // RTC_WAKEUP takes wall-clock milliseconds since the epoch and wakes the device; the
        // system may deliver set() alarms somewhat late.
        alarmManager.set(android.app.AlarmManager.RTC_WAKEUP, startDate.getTime(), sender);
    }

    public void scheduleNotification(Date startDate, String action, String data, Class cls) {
        Log.d("NotificationService", "Setting notification for " + startDate.toString() + " for data " + data);

        PendingIntent sender = createPendingIntent(action, data, cls, null);
        alarmManager.set(android.app.AlarmManager.RTC_WAKEUP, startDate.getTime(), sender);
    }

    public void cancelNotification(String action, String data, Class cls) {
        Log.d("NotificationService", "Cancelling notification for for data " + data);
        // PendingIntent matching ignores extras, so this cancels the alarm whether or not it was
        // scheduled with a bundle.
        PendingIntent sender = createPendingIntent(action, data, cls, null);
        alarmManager.cancel(sender);
    }

    private PendingIntent createPendingIntent(String action, String data, Class cls, Bundle bundle) {
        Intent intent = new Intent(action, Uri.parse(data), context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // All alarms share one fixed request code, so they differ only by action, data and class;
        // scheduling the same three again replaces the earlier alarm, and FLAG_UPDATE_CURRENT
        // swaps in the new extras.
        return PendingIntent.getBroadcast(context, 11111, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
