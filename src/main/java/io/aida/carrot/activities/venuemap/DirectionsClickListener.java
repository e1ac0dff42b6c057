/*
 * Opens the exhibitors screen in directions mode for the exhibitor currently selected on the venue
 * map, passing that exhibitor's identity as an extra.
 */
package io.aida.carrot.activities.venuemap;

import android.content.Intent;
import android.view.View;

import io.aida.carrot.activities.exhibitors.ExhibitorsActivity;

class DirectionsClickListener implements View.OnClickListener {
    final VenueMapActivity activity;

    DirectionsClickListener(VenueMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ExhibitorsActivity.class);
        intent.putExtra("get_directions", true);
        // selectedExhibitor is read when the click happens. onCreate and MapTouchListener enable
        // the button when they set a selection.
        intent.putExtra("exhibitor_identity", activity.selectedExhibitor.getIdentity());
        activity.startActivity(intent);
    }
}
