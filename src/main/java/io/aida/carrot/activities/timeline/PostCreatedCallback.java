/*
 * Receives whether PostService accepted a new post and updates the timeline screen to match.
 */
package io.aida.carrot.activities.timeline;

import android.widget.Toast;

import io.aida.carrot.tasks.PostsTask;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ValueCallback;

/**
 * After a post is accepted the field is cleared and the posts are fetched again, which refreshes
 * the feed.
 */
class PostCreatedCallback extends ValueCallback<Boolean> {

    final TimelineActivity activity;

    PostCreatedCallback(TimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Boolean posted) {
        if (posted) {
            activity.postText.setText("");
            new PostsTask(activity).execute(AppPrefs.getEdition(activity));
        } else {
            // On failure the typed text is left in the field, so the user can send it again.
            Toast.makeText(activity, "Unable to post", Toast.LENGTH_LONG).show();
        }
    }
}
