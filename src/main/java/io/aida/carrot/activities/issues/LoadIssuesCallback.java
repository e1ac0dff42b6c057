/*
 * Reloads MyIssuesActivity's list from local storage for the given user once a remote fetch
 * reports success. The fetched result is not read, and on failure the list already shown stays as
 * it is.
 */
package io.aida.carrot.activities.issues;

import io.aida.carrot.model.AgedItemList;
import io.aida.carrot.utils.ResultCallback;

class LoadIssuesCallback extends ResultCallback<AgedItemList> {
    final MyIssuesActivity activity;
    final String userId;

    LoadIssuesCallback(MyIssuesActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onResult(boolean success, AgedItemList result) {
        if (success) {
            activity.loadIssues(userId);
        }
    }
}
