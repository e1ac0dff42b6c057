/*
 * Opens the venue map for one exhibitor, after logging an analytics event, passing its identity as
 * the "exhibitor_identity" extra. ExhibitorsActivity sends VenueMapActivity the same key when it
 * shows directions.
 */
package io.aida.carrot.activities.exhibitors;

import android.content.Intent;
import android.view.View;

import io.aida.carrot.activities.venuemap.VenueMapActivity;
import io.aida.carrot.utils.Analytics;

class ExhibitorVenueMapListener implements View.OnClickListener {
    final ExhibitorDetailActivity activity;
    final String exhibitorIdentity;

    ExhibitorVenueMapListener(ExhibitorDetailActivity activity, String exhibitorIdentity) {
        this.activity = activity;
        this.exhibitorIdentity = exhibitorIdentity;
    }

    @Override
    public void onClick(View view) {
        Analytics.trackEvent(this.activity, Analytics.VENUE_MAP, Analytics.EXHIBITOR, null);
        Intent intent = new Intent(this.activity, VenueMapActivity.class);
        intent.putExtra("exhibitor_identity", this.exhibitorIdentity);
        activity.startActivity(intent);
    }
}
