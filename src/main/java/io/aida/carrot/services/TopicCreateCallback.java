package io.aida.carrot.services;

import com.a.b.be;

import io.aida.carrot.utils.ValueCallback;

/**
 * Handles the create-topic response for IssueService and then starts a refetch of the issues.
 */
class TopicCreateCallback implements com.a.a.b.g<be<String>> {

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
    public void a(Exception error, be<String> o) {
        // true is reported only when error and o.c() are null and o.d().b() is 200.
        if(error == null && o.c() == null && o.d().b() == 200) {
            this.callback.onValue(true);

            // The caller already has true here; this refetch's result is dropped by
            // EmptyTopicCallback.
            topicService.fetchIssues(userId, userKey, eventId, editionId, new EmptyTopicCallback(this));
        } else {
            this.callback.onValue(false);
        }
    }
}
