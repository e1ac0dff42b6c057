/*
 * Handles an alarm broadcast whose data string is an edition id. It looks the edition up among the
 * editions of the current event and makes it the selected edition. It then posts a notification
 * with the edition's title and start date that opens the info screen. If no edition of the current
 * event has that id, nothing is shown and the selection is left unchanged.
 */
package io.aida.carrot.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import io.aida.carrot.activities.InfoActivity;
import io.aida.carrot.tasks.EventService;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.EditionItem;
import io.aida.carrot.utils.AppPrefs;

import java.util.Date;

public class SendEditionReminder extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The data string must be a plain integer such as "7"; anything else makes parseInt throw.
        int editionId = Integer.parseInt(intent.getDataString());
        EditionItem edition = findEdition(context, editionId);
        if (edition != null) {
            AppPrefs.setEdition(editionId, context);

            Intent newIntent = new Intent(context, InfoActivity.class);
            // The request code is fixed and the intent has no extras, so every edition reminder
            // resolves to the same PendingIntent.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 22222, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notif = new NotificationCompat.Builder(context)
                    .setContentTitle(edition.getTitle())
                    .setContentText("Date: " + edition.getStartDate())
                    .setSmallIcon(R.drawable.custom_app_notification)
                    .setContentIntent(contentIntent)
                    .build();
            notif.flags |= Notification.FLAG_AUTO_CANCEL;
            // The current time, cut to an int, is the notification id, so each reminder gets its
            // own entry instead of replacing the last.
            nm.notify((int) new Date().getTime(), notif);
        }
    }

    /**
     * Scans the current event's editions in list order and returns the first one whose id matches,
     * or null if none does.
     */
    public EditionItem findEdition(Context context, int editionId) {
        int eventId = AppPrefs.getEvent(context);
        EventService eventService = new EventService(context);

        EditionItem selectedEdition = null;

        for (EditionItem edition : eventService.getEvent(eventId).getEditionList()) {
            if (edition.getId() == editionId) {
                selectedEdition = edition;
                break;
            }
        }

        return selectedEdition;
    }
}
