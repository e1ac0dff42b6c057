/*
 * Completes the Ion request that creates a topic. On success it reports true at once, then starts
 * a fetchIssues refresh whose result EmptyTopicCallback ignores. The caller therefore never learns
 * whether the refresh succeeded.
 */
package io.aida.carrot.services;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import io.aida.carrot.utils.ValueCallback;

class TopicCreateCallback implements FutureCallback<Response<String>> {

    final IssueService topicService;
    final ValueCallback callback;
    final String userId;
    final String userKey;
    final int eventId;
    final int editionId;

    TopicCreateCallback(IssueService topicService, ValueCallback callback, String userId, String userKey, int eventId, int editionId) {
        this.topicService = topicService;
        this.callback = callback;
        this.userId = userId;
        this.userKey = userKey;
        this.eventId = eventId;
        this.editionId = editionId;
    }

    @Override
    public void onCompleted(Exception error, Response<String> response) {
        // true is reported only when error and getException() are null and the code is 200.
        if(error == null && response.getException() == null && response.getHeaders().code() == 200) {
            // The caller is notified before the refresh is started, so its reaction does not wait
            // on the second request.
            this.callback.onValue(true);

            topicService.fetchIssues(userId, userKey, eventId, editionId, new EmptyTopicCallback(this));
        } else {
            this.callback.onValue(false);
        }
    }
}
