/*
 * Submit button handler for NewIssueActivity: it logs a SUBMIT_ISSUE analytics event under
 * NEW_ISSUE, then hands the actual submission to the activity's submitIssue method.
 */
package io.aida.carrot.activities.issues;

import android.view.View;

import io.aida.carrot.utils.Analytics;

class ReportClickListener implements View.OnClickListener {
    final NewIssueActivity activity;

    ReportClickListener(NewIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Analytics.trackEvent(activity,
                Analytics.SUBMIT_ISSUE, Analytics.NEW_ISSUE, null);
        activity.submitIssue();
    }
}
