package io.aida.carrot.services.daemons;

import com.a.a.b.l;

import io.aida.carrot.model.AgedItemList;
import io.aida.carrot.utils.ResultCallback;

class AttendeeIssueCallback extends ResultCallback<AgedItemList> {
    final DataSyncService service;
    final l future;

    AttendeeIssueCallback(DataSyncService dataSyncService, l finished) {
        this.service = dataSyncService;
        this.future = finished;
    }

    @Override
    public void onResult(boolean success, AgedItemList result) {
        // f() is called on success and on failure alike. The fetched issues themselves are
        // ignored.
        future.f();
    }
}
