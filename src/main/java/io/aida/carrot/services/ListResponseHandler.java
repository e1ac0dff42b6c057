package io.aida.carrot.services;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

import io.aida.carrot.model.ConnectionRequest;
import io.aida.carrot.utils.EventServiceCallback;
import io.aida.carrot.utils.ValueCallback;

class ListResponseHandler extends EventServiceCallback {
    final ValueCallback callback;
    final DelegatesService database;

    ListResponseHandler(DelegatesService database, ValueCallback callback) {
        this.database = database;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        List<ConnectionRequest> list;

        // The whole response is saved in one transaction before the callback runs, and the
        // callback receives the list the repository produced from it, or null when saving fails.
        database.delegateDao.beginTransaction();
        try {
            list = database.delegateDao.saveConnects(response);
            database.delegateDao.setTransactionSuccessful();
        } catch (RuntimeException e) {
            list = null;
        } finally {
            database.delegateDao.endTransaction();
        }

        callback.onValue(list);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String s, Throwable error) {
        // On any failure the callback receives null, so its receiver must handle null as well as a
        // list.
        callback.onValue(null);
    }
}
