/*
 * Fetches an edition's posts through PostService when online, then asks the hosting timeline
 * screen to refresh. The edition id is the first execute argument and the event id comes from
 * preferences. A fetch that is offline or that throws yields null.
 */
package io.aida.carrot.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.aida.carrot.activities.timeline.TimelineActivity;
import io.aida.carrot.model.PostList;
import io.aida.carrot.services.PostService;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.NetworkChecker;

public class PostsTask extends AsyncTask<Integer, Void, PostList> {

    private Context context;
    private final PostService postService;

    public PostsTask(Context context) {
        this.context = context;
        this.postService = new PostService(context, true);
    }

    @Override
    protected PostList doInBackground(Integer... params) {
        return fetchPosts(params);
    }

    @Override
    protected void onPostExecute(PostList posts) {
        this.onPostsFetched(posts);
    }

    protected PostList fetchPosts(Integer... params) {
        PostList posts = null;
        try {
            if (NetworkChecker.getInstance(context).isOnline()) {
                int eventId = AppPrefs.getEvent(context);
                int editionId = params[0];
                posts = postService.getPosts(eventId, editionId);
            }
        } catch (Exception ex) {
            Log.e("GetPostsForEdition", "Error fetching posts for edition", ex);
        }
        return posts;
    }

    protected void onPostsFetched(PostList posts) {
        try {
            // The context must be a TimelineActivity. Any other context throws a
            // ClassCastException here, which is swallowed, so no refresh happens.
            TimelineActivity timelineActivity = (TimelineActivity) context;
            // A null context passes the cast and is filtered out by this check.
            if (timelineActivity != null) {
                timelineActivity.refreshTimeline();
            }
        } catch (Exception ignored) {}
    }

}
