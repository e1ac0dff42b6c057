/*
 * Logs the end of DataSyncService.downloadQuizzes once a result arrives, on success or failure;
 * the result list itself is ignored.
 */
package io.aida.carrot.services.daemons;

import android.util.Log;

import io.aida.carrot.model.ItemList;
import io.aida.carrot.utils.ResultCallback;

class QuizDownloadCallback extends ResultCallback<ItemList> {
    final DataSyncService service;

    QuizDownloadCallback(DataSyncService dataSyncService) {
        service = dataSyncService;
    }

    @Override
    public void onResult(boolean success, ItemList result) {
        Log.d("DSS | downloadQuizzes", "Done.");
    }
}
