/*
 * Toggle handler for an edition row: it saves the RSVP as yes or no, then schedules or cancels
 * that edition's reminder notification.
 */
package io.aida.carrot.adapters;

import android.widget.CompoundButton;

import io.aida.carrot.model.EditionItem;
import io.aida.carrot.receivers.SendEditionReminder;

import java.util.Date;

class EditionCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final EditionsAdapter adapter;
  final EditionItem edition;

  EditionCheckedListener(EditionsAdapter adapter, EditionItem edition) {
    this.adapter = adapter;
    this.edition = edition;
  }

  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    adapter.rsvpService.saveRsvp(edition.getId(), isChecked ? "yes" : "no");
    Date notificationTime = adapter.getReminderDate(edition);
    if (isChecked) {
      // A null date means the start date did not parse; the RSVP is still saved, but no reminder
      // is scheduled.
      if (notificationTime != null) {
        adapter.reminderScheduler.scheduleNotification(notificationTime, "AIDA_RSVP_NOTIFICATION", String.valueOf(edition.getId()), SendEditionReminder.class);
      }
    } else {
      // Cancels using the same tag, edition id string and receiver class that scheduling uses.
      adapter.reminderScheduler.cancelNotification("AIDA_RSVP_NOTIFICATION", String.valueOf(edition.getId()), SendEditionReminder.class);
    }
  }
}
