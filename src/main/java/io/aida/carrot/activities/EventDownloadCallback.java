/*
 * Callback for the edition fetch. It hands the fetched list to EditionsActivity and asks the
 * activity to redraw.
 */
package io.aida.carrot.activities;

import io.aida.carrot.model.EditionList;
import io.aida.carrot.utils.ValueCallback;

/**
 * Shows the editions of an event that EditionsActivity had to fetch because none was stored yet.
 */
class EventDownloadCallback extends ValueCallback<EditionList> {

    final EditionsActivity activity;

    EventDownloadCallback(EditionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(EditionList list) {
        // The list is stored on the activity before showEditions runs. A null list is stored as it
        // is.
        activity.editionData = list;
        activity.showEditions();
    }
}
