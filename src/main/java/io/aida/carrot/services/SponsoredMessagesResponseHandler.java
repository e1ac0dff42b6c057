/*
 * Saves a fetched sponsored message array for one edition in a transaction and passes the
 * user-filtered list to the callback. The callback is called before endTransaction, so it runs
 * while the transaction is open. If save throws, both setTransactionSuccessful and the callback
 * are skipped, and the finally still ends the transaction.
 */
package io.aida.carrot.services;

import io.aida.carrot.model.SponsoredPost;
import io.aida.carrot.utils.EventServiceCallback;
import io.aida.carrot.utils.ValueCallback;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

class SponsoredMessagesResponseHandler extends EventServiceCallback {

    final SponsoredMessageService sponsoredService;
    final int editionId;
    final ValueCallback callback;

    SponsoredMessagesResponseHandler(SponsoredMessageService sponsoredService, int editionId, ValueCallback callback) {
        this.sponsoredService = sponsoredService;
        this.editionId = editionId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray responseBody) {
        try {
            sponsoredService.sponsoredDao.beginNonExclusiveTransaction();
            List<SponsoredPost> responseSponsoreds = sponsoredService.sponsoredDao.save(editionId, responseBody);
            sponsoredService.sponsoredDao.setTransactionSuccessful();
            callback.onValue(sponsoredService.filterForUser(responseSponsoreds));
        } finally {
            sponsoredService.sponsoredDao.endTransaction();
        }
    }

}
