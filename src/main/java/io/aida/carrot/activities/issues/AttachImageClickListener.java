/*
 * Click handler of the new-issue screen that hands the tap to the activity's takePhoto.
 */
package io.aida.carrot.activities.issues;

import android.view.View;

class AttachImageClickListener implements View.OnClickListener {

    final NewIssueActivity activity;

    AttachImageClickListener(NewIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.takePhoto();
    }
}
