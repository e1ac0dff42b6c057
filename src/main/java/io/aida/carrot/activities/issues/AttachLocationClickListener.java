/*
 * Click handler of the new-issue screen. It asks the activity to start location updates, and the
 * activity decides what gets attached.
 */
package io.aida.carrot.activities.issues;

import android.view.View;

class AttachLocationClickListener implements View.OnClickListener {

    final NewIssueActivity activity;

    AttachLocationClickListener(NewIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Request location updates
        activity.startLocationUpdates();
    }
}
