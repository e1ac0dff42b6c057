/*
 * Completes an Ion request for an edition's attendee issues. On success the response body is
 * stored through the issue service's attendeeIssuesRepository. The list that saveIssue returns
 * then goes to the caller's ResultCallback with true.
 */
package io.aida.carrot.services;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import io.aida.carrot.model.AgedItemList;
import io.aida.carrot.utils.ResultCallback;

class AttendeeFetchCallback implements FutureCallback<Response<String>> {

    final IssueService service;
    final int editionId;
    final String token;
    final ResultCallback callback;

    /**
     * Keeps the service whose repository stores the body, along with the edition id and token that
     * are passed unchanged to saveIssue.
     */
    AttendeeFetchCallback(IssueService service, int editionId, String token, ResultCallback callback) {
        this.service = service;
        this.editionId = editionId;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void onCompleted(Exception error, Response<String> response) {
        // The body is saved only when both exceptions are null and the code is 200; otherwise the
        // caller gets false with null.
        if(error == null && response.getException() == null && response.getHeaders().code() == 200) {
            AgedItemList topics = this.service.attendeeIssuesRepository.saveIssue(editionId, token, response.getResult());
            callback.onResult(true, topics);
        } else {
            callback.onResult(false, null);
        }
    }
}
