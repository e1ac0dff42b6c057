/*
 * Receives the EditionList fetched by DataSyncService.updateEvent and hands each item's id and
 * version, together with the list's own id, to EditionUpdater.updateIfNewer.
 */
package io.aida.carrot.services.daemons;

import android.util.Log;

import io.aida.carrot.model.EditionItem;
import io.aida.carrot.model.EditionList;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.ValueCallback;

class EditionUpdateCallback extends ValueCallback<EditionList> {
    final DataSyncService service;

    EditionUpdateCallback(DataSyncService dataSyncService) {
        service = dataSyncService;
    }

    @Override
    public void onValue(EditionList value) {
        try {
            Log.d("DSS | updateEdition", "Starting..");
            EditionUpdater updater = new EditionUpdater(service);
            // A null value or list throws inside the try and is only logged.
            for (EditionItem item : value.getEditionList()) {
                updater.updateIfNewer(value.getId(), item.getId(), item.getVersion());
            }
            Log.d("DSS | updateEdition", "Done.");
        } catch (Exception e) {
            Log.e("DSS | updateEditions", "Error", e);
        }
    }
}
