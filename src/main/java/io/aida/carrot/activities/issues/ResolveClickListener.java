/*
 * Asks the server to mark the shown complaint resolved, and covers the screen with the submission
 * overlay until ResolveCallback reports the outcome.
 */
package io.aida.carrot.activities.issues;

import android.view.View;

import io.aida.carrot.model.Attendee;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppPrefs;

class ResolveClickListener implements View.OnClickListener {
    final MyIssueActivity activity;

    ResolveClickListener(MyIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks on an already resolved complaint are ignored; onResume also hides the button for
        // such complaints.
        if (!activity.issue.isResolved()) {
            activity.submissionOverlay.setVisibility(View.VISIBLE);
            Analytics.trackEvent(activity, Analytics.ISSUE_MARK_RESOLVED, Analytics.ISSUE, null);
            String userId = AppPrefs.getIdentity(activity);
            Attendee user = activity.userService.findAttendee(userId);
            // Sends the user id and bio together with the event, edition and complaint id, all
            // read from MyIssueActivity's fields.
            activity.syncService.updateIssueStatus(userId, user.getBio(), activity.eventId, activity.editionId, activity.issue.getId(), new ResolveCallback(this));
        }
    }
}
