package io.aida.carrot.activities.issues;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final NewIssueActivity activity;

    CancelClickListener(NewIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Request location updates
        activity.startLocationUpdates();
    }
}
