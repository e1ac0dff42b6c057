/*
 * Dialog click handler that opens VenueMapActivity for one exhibitor, whichever dialog button was
 * pressed. It passes the exhibitor's identity under the "exhibitor_identity" extra and starts the
 * map from the given activity.
 */
package io.aida.carrot.activities.exhibitors;

import android.content.DialogInterface;
import android.content.Intent;

import io.aida.carrot.activities.venuemap.VenueMapActivity;
import io.aida.carrot.model.Exhibitor;

class ExhibitorMapClickListener implements DialogInterface.OnClickListener {
    final ExhibitorsActivity activity;
    final Exhibitor exhibitor;

    ExhibitorMapClickListener(ExhibitorsActivity activity, Exhibitor exhibitor) {
        this.activity = activity;
        this.exhibitor = exhibitor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent map = new Intent(activity, VenueMapActivity.class);
        map.putExtra("exhibitor_identity", exhibitor.getIdentity());
        activity.startActivity(map);
    }
}
