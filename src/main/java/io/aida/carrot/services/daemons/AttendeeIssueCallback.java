package io.aida.carrot.services.daemons;

import com.koushikdutta.async.future.SimpleFuture;

import io.aida.carrot.model.AgedItemList;
import io.aida.carrot.utils.ResultCallback;

class AttendeeIssueCallback extends ResultCallback<AgedItemList> {
    final DataSyncService service;
    final SimpleFuture future;

    AttendeeIssueCallback(DataSyncService dataSyncService, SimpleFuture finished) {
        this.service = dataSyncService;
        this.future = finished;
    }

    @Override
    public void onResult(boolean success, AgedItemList result) {
        // setComplete() is called on success and on failure alike. The fetched issues themselves are
        // ignored.
        future.setComplete();
    }
}
