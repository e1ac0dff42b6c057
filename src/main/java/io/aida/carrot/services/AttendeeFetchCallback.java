package io.aida.carrot.services;

import com.a.b.be;

import io.aida.carrot.model.AgedItemList;
import io.aida.carrot.utils.ResultCallback;

/**
 * Stores fetched issues for an edition and token, then hands them to the caller.
 */
class AttendeeFetchCallback implements com.a.a.b.g<be<String>> {

    final IssueService service;
    final int editionId;
    final String token;
    final ResultCallback callback;

    AttendeeFetchCallback(IssueService service, int editionId, String token, ResultCallback callback) {
        this.service = service;
        this.editionId = editionId;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void a(Exception error, be<String> o) {
        // o.b() is saved only when error and o.c() are null and o.d().b() is 200; otherwise the
        // caller gets false with null.
        if(error == null && o.c() == null && o.d().b() == 200) {
            AgedItemList topics = this.service.attendeeIssuesRepository.saveIssue(editionId, token, o.b());
            callback.onResult(true, topics);
        } else {
            callback.onResult(false, null);
        }
    }
}
