package io.aida.carrot.services.daemons;

import com.a.a.b.l;

import io.aida.carrot.model.UserImageList;
import io.aida.carrot.utils.ResultCallback;

class ContentLoadCallback extends ResultCallback<UserImageList> {
    final DataSyncService service;
    final l future;

    ContentLoadCallback(DataSyncService dataSyncService, l finished) {
        this.service = dataSyncService;
        this.future = finished;
    }

    @Override
    public void onResult(boolean success, UserImageList result) {
        // f() is called on success and on failure alike. The fetched list itself is ignored.
        future.f();
    }
}
