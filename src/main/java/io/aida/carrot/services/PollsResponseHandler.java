/*
 * Handles the polls JSON array for one edition by saving it into PollRepository inside a
 * transaction and passing the tag-filtered result to the caller's callback. The callback runs
 * before endTransaction in finally, so it executes while the transaction is still open. An
 * exception thrown from the callback still lets the finally close the transaction.
 */
package io.aida.carrot.services;

import io.aida.carrot.model.PollList;
import io.aida.carrot.utils.EventServiceCallback;
import io.aida.carrot.utils.ValueCallback;

import org.apache.http.Header;
import org.json.JSONArray;

class PollsResponseHandler extends EventServiceCallback {

    final PollService service;
    final int editionId;
    final ValueCallback callback;

    PollsResponseHandler(PollService service, int editionId, ValueCallback callback) {
        this.service = service;
        this.editionId = editionId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray responseBody) {
        try {
            service.pollDao.beginNonExclusiveTransaction();
            PollList responsePolls = service.pollDao.save(editionId, responseBody);
            service.pollDao.setTransactionSuccessful();
            callback.onValue(service.buildPolls(responsePolls));
        } finally {
            service.pollDao.endTransaction();
        }
    }

}
