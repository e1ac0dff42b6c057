/*
 * Maps the first edition download's result onto the activity: a non-null EditionList calls
 * onDownloadComplete and null calls onDownloadFailed.
 */
package io.aida.carrot.activities;

import io.aida.carrot.model.EditionList;
import io.aida.carrot.utils.ValueCallback;

class FirstTimeDownloadCallback extends ValueCallback<EditionList> {

    final FirstTimeDownloadActivity activity;

    FirstTimeDownloadCallback(FirstTimeDownloadActivity activity) {
        super();
        this.activity =
                activity;
    }

    @Override
    public void onValue(EditionList list) {
        if (list != null) {
            activity.onDownloadComplete();
        } else {
            activity.onDownloadFailed();
        }
    }
}
