/*
 * Opens a maps URL with the attraction's coordinates as the destination address, after logging an
 * analytics event, when the direction button is tapped.
 */
package io.aida.carrot.activities.attractions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.aida.carrot.utils.Analytics;

class AttractionDirectionListener implements View.OnClickListener {
    final AttractionActivity activity;
    final Double destLongitude, destLatitude;

    AttractionDirectionListener(final AttractionActivity activity, Double destLatitude, Double destLongitude) {
        this.activity = activity;
        this.destLatitude = destLatitude;
        this.destLongitude = destLongitude;
    }

    @Override
    public void onClick(View v) {
        Analytics.trackEvent(activity, "attraction_get_direction", Analytics.ATTRACTION, null);
        // The Double values are joined in their default string form. Example: latitude 12.97 and
        // longitude 77.59 give "daddr=12.97,77.59".
        String url = "http://maps.google.com/maps?daddr=" + destLatitude + "," + destLongitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
