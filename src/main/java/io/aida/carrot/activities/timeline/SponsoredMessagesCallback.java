/*
 * Rebuilds the timeline once sponsored messages arrive.
 */
package io.aida.carrot.activities.timeline;

import io.aida.carrot.model.SponsoredPost;
import io.aida.carrot.utils.ValueCallback;

import java.util.List;

/**
 * The fetched sponsored messages are stored by the service; the feed is then rebuilt.
 */
class SponsoredMessagesCallback extends ValueCallback<List<SponsoredPost>> {

    final TimelineActivity activity;

    SponsoredMessagesCallback(TimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(List<SponsoredPost> value) {
        // The list passed in is not used: refreshTimeline reads every feed item back from local
        // storage.
        activity.refreshTimeline();
    }
}
