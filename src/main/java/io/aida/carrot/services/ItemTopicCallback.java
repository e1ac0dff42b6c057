/*
 * Handles the first stage of a two-step chain. When the Ion request returns 200 with no error, it
 * starts fetchIssues for the same edition, and ItemTopicResultCallback reports that fetch's
 * success. A failure at this stage reports false immediately.
 */
package io.aida.carrot.services;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import io.aida.carrot.utils.ValueCallback;

class ItemTopicCallback implements FutureCallback<Response<String>> {

    final IssueService service;
    final String userId;
    final String userKey;
    final int eventId;
    final int editionId;
    final ValueCallback callback;

    /**
     * Keeps the credentials and ids so that the follow-up fetchIssues call can reuse them.
     */
    ItemTopicCallback(IssueService service, String userId, String userKey, int eventId, int editionId, ValueCallback callback)
    {
        this.service = service;
        this.userId = userId;
        this.userKey = userKey;
        this.eventId = eventId;
        this.editionId = editionId;
        this.callback = callback;
    }

    @Override
    public void onCompleted(Exception error, Response<String> response) {
        if(error == null && response.getException() == null && response.getHeaders().code() == 200) {
            service.fetchIssues(userId, userKey, eventId, editionId, new ItemTopicResultCallback(this));
        } else {
            this.callback.onValue(false);
        }
    }
}
