/*
 * Exercises the home editions screen and the reminder flow. An RSVP toggle stores yes/no and
 * schedules or cancels an AlarmManager reminder, and a row tap records the chosen edition in
 * AppPrefs before opening the info screen. The reminder receiver, given that alarm's edition id,
 * switches the selected edition and posts a notification. The notifications list shows only the
 * stored items whose tags match the signed-in attendee. Every test calls storeEvent first, so the
 * editions and dates these assertions expect come from that shared setup.
 */
package io.aida.carrot.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;
import android.widget.ToggleButton;

import io.aida.carrot.activities.EditionsActivity;
import io.aida.carrot.activities.InfoActivity;
import io.aida.carrot.activities.NotificationsActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Rsvp;
import io.aida.carrot.receivers.SendEditionReminder;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.AppPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

/** The home editions list, RSVP toggle with its reminder, row tap, drawer, reminder notification. */
public class EditionsTest extends ShellTestBase {

    @Test
    public void rsvpToggleStoresRsvpAndSchedulesOrCancelsReminder() throws Exception {
        storeEvent();
        // Storing "no" first makes the first click flip the toggle to "yes" and the second flip it
        // back. Without this the toggle's starting state would be unknown.
        new EditionUpdater(app).saveRsvp(EDITION, "no");
        ListView list = launch(EditionsActivity.class).findViewById(R.id.editions_list);
        // Row 0 is built straight from the adapter with no convertView, so the toggle belongs to a
        // view the adapter has just bound.
        View row = list.getAdapter().getView(0, null, list);
        ToggleButton toggle = row.findViewById(R.id.button);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        toggle.performClick();
        // getRsvps returns every stored entry for the given edition ids. The last entry is taken
        // as the current status, since each click adds to what the first saveRsvp stored.
        List<Rsvp> rsvps = new EditionUpdater(app).getRsvps(new int[]{2190});
        assertEquals("yes", rsvps.get(rsvps.size() - 1).getStatus());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Ten minutes before the start day 05/01/2099.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm").parse("04/01/2099 23:50").getTime(), alarm.getTriggerAtMs());
        // The alarm's PendingIntent carries the edition id as its data string. That is how the
        // reminder receiver learns which edition to announce, as the reminder test below does with
        // Uri "2190".
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("2190", fired.getDataString());

        toggle.performClick();
        rsvps = new EditionUpdater(app).getRsvps(new int[]{2190});
        assertEquals("no", rsvps.get(rsvps.size() - 1).getStatus());
        // After the second click no alarm at all may remain, so cancelling has to match the
        // PendingIntent that the first click scheduled.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void rowTapSelectsEditionAndOpensInfo() throws Exception {
        storeEvent();
        ListView list = launch(EditionsActivity.class).findViewById(R.id.editions_list);
        // Position 1 is the second row, edition 2191. The selection must be saved before
        // InfoActivity starts, since that screen reads the selected edition.
        list.performItemClick(null, 1, 1);
        assertEquals(2191, AppPrefs.getEdition(app));
        assertEquals(InfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void homeDrawerNotificationsEntryOpensTheList() throws Exception {
        storeEvent();
        ListView nav = launch(EditionsActivity.class).findViewById(R.id.left_navigation);
        // In the home drawer, position 1 opens notifications, while in the section drawer the same
        // position opens "Who's here".
        nav.performItemClick(null, 1, 1);
        assertEquals(NotificationsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void reminderPostsNotificationOpeningInfo() throws Exception {
        storeEvent();
        // Presetting 2191 lets the next assertion show that the receiver replaced it with 2190,
        // the edition in the intent's data.
        AppPrefs.setEdition(2191, app);
        new SendEditionReminder().onReceive(app, new Intent("AIDA_RSVP_NOTIFICATION", Uri.parse("2190")));
        assertEquals(2190, AppPrefs.getEdition(app));
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("COMSNETS 2016", shadowOf(posted.get(0)).getContentTitle());
        // The content text is the edition's start day in dd/MM/yyyy form after "Date: ", the same
        // day the RSVP alarm is counted back from.
        assertEquals("Date: 05/01/2099", shadowOf(posted.get(0)).getContentText());
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(InfoActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void notificationsListShowsStoredOnesForAttendeeTags() throws Exception {
        storeEvent();
        signIn("delegates");
        // The notifications come from the shared data map and are stored locally as a raw JSON
        // string. The screen then reads them from storage, not from the server.
        new EditionUpdater(app).saveNotifications(EDITION, data.get(PATH + "notifications").toString());
        ViewGroup list = launch(NotificationsActivity.class).findViewById(R.id.list_view_notifications);
        List<String> texts = new ArrayList<>();
        // Only children already attached to the list are read, so the check relies on the rows
        // being laid out at launch.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.description)).getText().toString());
        }
        // "Speakers lunch" is for speakers only; untagged and delegates' notifications are shown.
        assertTrue(texts.containsAll(Arrays.asList("Keynote moved", "Welcome")));
        assertFalse(texts.contains("Speakers lunch"));
    }
}
