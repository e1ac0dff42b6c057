/*
 * Saves the RSVP answer held in the map entry's key when its button is clicked. An answer of "no"
 * cancels the session reminder. Any other answer schedules SendSessionReminder at the time
 * activity.subtractTenMinutes derives from the session start. The RSVP buttons are then updated
 * from the returned status.
 */
package io.aida.carrot.activities.agenda;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import io.aida.carrot.model.Status;
import io.aida.carrot.receivers.SendSessionReminder;

import java.util.Date;
import java.util.Map;

class RsvpClickListener implements View.OnClickListener {

    final SessionActivity activity;
    final Map.Entry entry;

    RsvpClickListener(final SessionActivity parent, final Map.Entry theEntry) {
        activity = parent;
        entry = theEntry;
    }

    @Override
    public void onClick(final View v) {
        // The entry key must be a String, because it is cast in several places.
        final Status status = activity.rsvpService.saveRsvp(activity.editionId, activity.sessionId, (String) entry.getKey());
        Toast.makeText(activity, "Your RSVP to this event has been updated!", Toast.LENGTH_SHORT).show();

        final Date date = activity.subtractTenMinutes(activity.session.getStartTime());

        // Both branches use the same tag and session id, so a "no" cancels the reminder that
        // another answer scheduled.
        if (((String) entry.getKey()).equals("no")) {
            activity.notificationService.cancelNotification("AIDA_RSVP_NOTIFICATION", activity.sessionId, SendSessionReminder.class);
        } else {
            final Bundle bundle = new Bundle();
            bundle.putInt("editionId", activity.editionId);
            activity.notificationService.scheduleNotification(date, "AIDA_RSVP_NOTIFICATION", activity.sessionId, SendSessionReminder.class, bundle);
        }

        activity.updateRsvpButtons(status.getStatus());
    }
}
