/*
 * Click handler of the session screen. It logs an analytics event, then starts ACTION_VIEW with a
 * maps URL built from the coordinates given at construction.
 */
package io.aida.carrot.activities.agenda;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.aida.carrot.utils.Analytics;

/**
 * Opens a maps URL with the session's place as the destination (daddr).
 */
class DirectionsClickListener implements View.OnClickListener {
    final SessionActivity activity;
    /**
     * Boxed values are joined into the URL by their toString form. For example, 12.5 and 77.25
     * give daddr=12.5,77.25.
     */
    final Double latitude;
    final Double longitude;

    DirectionsClickListener(SessionActivity activity, Double latitude, Double longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before the intent is started, so it counts taps rather than opened
        // maps.
        Analytics.trackEvent(activity, "session_get_direction", Analytics.AGENDA, null);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + latitude + "," + longitude));
        activity.startActivity(intent);
    }
}
