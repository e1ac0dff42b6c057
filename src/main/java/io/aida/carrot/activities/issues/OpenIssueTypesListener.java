/*
 * Starts IssueTypesActivity when the new-complaint button of MyIssuesActivity is tapped.
 * MyIssuesActivity stays on the back stack, so it resumes and reloads its list afterwards.
 */
package io.aida.carrot.activities.issues;

import android.content.Intent;
import android.view.View;

class OpenIssueTypesListener implements View.OnClickListener {
    final MyIssuesActivity activity;

    OpenIssueTypesListener(MyIssuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent newIssueIntent = new Intent(this.activity, IssueTypesActivity.class);
        this.activity.startActivity(newIssueIntent);
    }
}
