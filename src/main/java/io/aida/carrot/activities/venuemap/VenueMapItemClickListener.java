/*
 * Opens VenueMapActivity for the tapped row after logging an analytics event.
 */
package io.aida.carrot.activities.venuemap;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import io.aida.carrot.model.Venue;
import io.aida.carrot.utils.Analytics;

class VenueMapItemClickListener implements AdapterView.OnItemClickListener {
    final VenueMapsActivity activity;

    VenueMapItemClickListener(VenueMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Analytics.trackEvent(activity, Analytics.VENUE_MAP, Analytics.VENUE_MAPS_LIST, null);
        // position indexes venueMaps directly. This works because VenueMapsActivity added the row
        // names in the list's own order.
        Venue venue = activity.venueMaps.get(position);
        Intent intent = new Intent(activity, VenueMapActivity.class);
        // Only the map identity is passed, so the map opens with no exhibitor selected.
        intent.putExtra("id", venue.getIdentity());
        activity.startActivity(intent);
    }
}
