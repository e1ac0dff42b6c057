/*
 * List adapter for edition rows that shows a title, a start date and an RSVP toggle, whose initial
 * state comes from a map keyed by edition id. Each bind attaches an EditionCheckedListener, which
 * calls back into this adapter for the RSVP service, the notification scheduler and
 * getReminderDate.
 */
package io.aida.carrot.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.EditionItem;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.services.NotificationService;
import io.aida.carrot.utils.FontLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class EditionsAdapter extends ArrayAdapter<EditionItem> {
  private final Map<Integer, Boolean> rsvpStates;
  final EditionUpdater rsvpService;
  final NotificationService reminderScheduler;

  public EditionsAdapter(Context context, int resource, EditionItem[] editionItems, Map<Integer, Boolean> rsvpStates, EditionUpdater rsvpService) {
    super(context, resource, editionItems);
    this.rsvpStates = rsvpStates;
    this.rsvpService = rsvpService;
    this.reminderScheduler = new NotificationService(context);
  }

  @Override public View getView(int position, View view, ViewGroup parent) {
    final EditionItem edition = getItem(position);
    EditionViewHolder holder;
    if (view == null) {
      // Casts the context to Activity, so this adapter must be built with an Activity context.
      LayoutInflater inflater = ((Activity) this.getContext()).getLayoutInflater();
      view = inflater.inflate(R.layout.button_with_text_list_item, parent, false);

      holder = new EditionViewHolder(this);
      holder.toggleButton = (ToggleButton) view.findViewById(R.id.button);
      holder.titleView = (TextView) view.findViewById(R.id.firstLine);
      holder.subtitleView = (TextView) view.findViewById(R.id.secondLine);
      view.setTag(holder);
    } else {
      holder = (EditionViewHolder) view.getTag();
    }

    holder.titleView.setText(edition.getTitle());
    holder.subtitleView.setText(edition.getStartDate());

    Typeface fontAwesome = FontLoader.loadFontAwesome(getContext());
    holder.toggleButton.setTypeface(fontAwesome);
    // A missing map entry gives null, which counts as not RSVPed.
    boolean rsvped = Boolean.TRUE.equals(rsvpStates.get(edition.getId()));
    // Detaches the previous listener before setChecked. Otherwise a recycled view would fire it,
    // saving an RSVP or changing a reminder for the edition that row showed before.
    holder.toggleButton.setOnCheckedChangeListener(null);
    holder.toggleButton.setChecked(rsvped);

    // on checked/unchecked -- set RSVP
    holder.toggleButton.setOnCheckedChangeListener(new EditionCheckedListener(this, edition));

    return view;
  }

  /**
   * Returns null when the start date doesn't parse as dd/MM/yyyy; the failure is only logged.
   */
  final Date getReminderDate(EditionItem editionItem) {
    Date notificationTime = null;
    try {
      SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
      Date startDate = format.parse(editionItem.getStartDate());
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(startDate);
      // The parsed date is local midnight, so the reminder falls at 23:50 on the day before the
      // start date.
      calendar.add(Calendar.MINUTE, -10);

      notificationTime = calendar.getTime();
    } catch (ParseException e) {
      Log.e("EditionsAdapter", "parsing startdate failed", e);
    }
    return notificationTime;
  }
}
