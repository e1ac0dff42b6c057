/*
 * Handles an alarm broadcast for one session: the data string is the session identity and the
 * "editionId" extra names its edition. It loads that edition through EditionUpdater and finds the
 * session in it. It then makes the edition current and posts a notification with the session title
 * and start time that opens the session screen.
 */
package io.aida.carrot.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import io.aida.carrot.activities.agenda.SessionActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.ScheduleItem;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.AppPrefs;

import java.util.Date;

public class SendSessionReminder extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String identity = intent.getDataString();
        // -1 stands for a missing extra; it is still passed to the lookup and saved as the
        // selected edition.
        int editionId = intent.getIntExtra("editionId", -1);
        ScheduleItem scheduleItem = findSession(context, editionId, identity);

        AppPrefs.setEdition(editionId, context);

        Intent newIntent = new Intent(context, SessionActivity.class);
        // The session screen receives the identity under "session_identity".
        newIntent.putExtra("session_identity", identity);
        // The request code follows the session, so another session's reminder does not overwrite
        // this notification's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, identity.hashCode(), newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notif = new NotificationCompat.Builder(context)
                .setContentTitle(scheduleItem.getTitle())
                .setContentText("Date: " + scheduleItem.getStartTimeText())
                .setSmallIcon(R.drawable.custom_app_notification)
                .setContentIntent(contentIntent)
                .build();
        notif.flags |= Notification.FLAG_AUTO_CANCEL;
        // The current time, cut to an int, is the notification id, so reminders for different
        // sessions appear side by side.
        nm.notify((int) new Date().getTime(), notif);
    }

    /**
     * Returns whatever Edition.findItem yields for the identity within the loaded edition.
     */
    public ScheduleItem findSession(Context context, int editionId, String itemIdentity) {
        EditionUpdater repository = new EditionUpdater(context);
        Edition edition = repository.loadEdition(editionId);
        ScheduleItem selectedItem = edition.findItem(itemIdentity);

        return selectedItem;
    }
}
