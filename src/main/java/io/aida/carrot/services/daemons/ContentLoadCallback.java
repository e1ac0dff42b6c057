package io.aida.carrot.services.daemons;

import com.koushikdutta.async.future.SimpleFuture;

import io.aida.carrot.model.UserImageList;
import io.aida.carrot.utils.ResultCallback;

class ContentLoadCallback extends ResultCallback<UserImageList> {
    final DataSyncService service;
    final SimpleFuture future;

    ContentLoadCallback(DataSyncService dataSyncService, SimpleFuture finished) {
        this.service = dataSyncService;
        this.future = finished;
    }

    @Override
    public void onResult(boolean success, UserImageList result) {
        // setComplete() is called on success and on failure alike. The fetched list itself is ignored.
        future.setComplete();
    }
}
