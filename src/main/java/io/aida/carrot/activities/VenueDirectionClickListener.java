/*
 * On a click, logs a directions analytics event under the venue category, then opens a Google Maps
 * directions URL whose destination is the venue's coordinates. The system chooses the app that
 * handles the view intent.
 */
package io.aida.carrot.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.aida.carrot.utils.Analytics;

class VenueDirectionClickListener implements View.OnClickListener {

    final VenueActivity venueActivity;

    final Double latitude;

    final Double longitude;

    VenueDirectionClickListener(VenueActivity venueActivity, Double latitude, Double longitude) {
        this.venueActivity =
                venueActivity;
        this.latitude =
                latitude;
        this.longitude =
                longitude;
    }

    @Override
    public void onClick(View v) {
        Analytics.trackEvent(venueActivity, "venue_get_direction", Analytics.VENUE, null);
        // The Doubles are concatenated with their default string form, so 12.5 and 77.25 give
        // daddr=12.5,77.25.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + latitude + "," + longitude));
        venueActivity.startActivity(i);
    }
}
