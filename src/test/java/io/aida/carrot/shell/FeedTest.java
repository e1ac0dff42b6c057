/*
 * Tests the activity feed, which merges posts, images and tweets from the server, and posting to
 * it. Loading is asynchronous, so assertions poll with waitFor, then use retainAll to drop items
 * that earlier tests left in the app's lasting database before checking order. twitter4j reads its
 * REST base URL from a JVM-wide singleton configuration, so a @Before step re-points it at each
 * test's server port. Posting needs a signed-in user; signed out, the screen opens sign-in and
 * nothing is sent.
 */
package io.aida.carrot.shell;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import io.aida.carrot.activities.timeline.TimelineActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.services.LocalImageSyncService;
import io.aida.carrot.services.daemons.DataSyncService;
import io.aida.carrot.utils.AppHelper;

import java.io.File;
import java.io.FileOutputStream;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import twitter4j.TwitterFactory;

/** The activity feed, its refresh from the server and posting to it. */
public class FeedTest extends ShellTestBase {

    /**
     * The app points twitter4j at the stand-in through twitter4j's restBaseURL setting when it first
     * creates the JVM-wide Twitter singleton; each test's server has its own port, so it is set again.
     */
    @Before
    public void pointTwitterAtBackend() throws Exception {
        // restBaseURL is a private field, hence setAccessible. If twitter4j has no such field,
        // getDeclaredField throws NoSuchFieldException and every test in this class fails during
        // setup.
        Field base = Class.forName("twitter4j.conf.ConfigurationBase").getDeclaredField("restBaseURL");
        base.setAccessible(true);
        // The "/1.1/" suffix matches the paths the tests stub, such as
        // "/1.1/statuses/user_timeline.json".
        base.set(TwitterFactory.getSingleton().getConfiguration(), server.url() + "/1.1/");
    }

    /** The feed's card texts, top to bottom. */
    static List<String> texts(View feed) {
        ViewGroup list = (ViewGroup) feed;
        List<String> texts = new ArrayList<>();
        // Each attached child must contain a TextView with id description, otherwise findViewById
        // returns null and getText throws NullPointerException.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.description)).getText().toString());
        }
        return texts;
    }

    /**
     * Builds a tweet with the fields these tests rely on: text, created_at in Twitter's "EEE MMM
     * dd HH:mm:ss Z yyyy" form, and a user with a screen_name. Every status gets the same ids 1
     * and 2.
     */
    static JSONObject status(String text, String created, String user) throws Exception {
        return new JSONObject().put("id", 1).put("text", text).put("created_at", created)
                .put("user", new JSONObject().put("id", 2).put("screen_name", user));
    }

    @Test
    public void feedMergesServerSourcesNewestFirstFilteredByTags() throws Exception {
        signIn("delegates");
        View list = launch(TimelineActivity.class).findViewById(R.id.timeline_list);
        List<String> expected = Arrays.asList("Great talk", "Keynote moved", "Welcome", "Visit stall 4");
        // containsAll ignores order, so the wait only ensures that every source has arrived. The
        // order itself is checked after filtering.
        waitFor(() -> texts(list).containsAll(expected));
        // "Speakers lunch" is tagged for speakers only; the untagged and the delegates' items stay.
        // (The app's database outlives a test, so items stored by other tests are left out here.)
        List<String> shown = texts(list);
        // retainAll keeps the shown order. "Speakers lunch" is in the keep-set on purpose, so if
        // it were shown the equality check would fail.
        shown.retainAll(Arrays.asList("Great talk", "Keynote moved", "Speakers lunch", "Welcome", "Visit stall 4"));
        assertEquals(expected, shown);
    }

    @Test
    public void tweetsOfEachHandleAndHashtagJoinTheFeedOnce() throws Exception {
        // One stubbed path serves every user_timeline request. Each handle's request therefore
        // returns the same two tweets, and the feed must still show each tweet only once.
        server.put("/1.1/statuses/user_timeline.json", new JSONArray().put(status("From the handle", "Tue Jan 05 13:00:00 +0000 2016", "comsnets"))
                .put(status("From the society", "Tue Jan 05 12:00:00 +0000 2016", "ieee")));
        // The expected card text has a space before the colon, unlike the raw text, so the card
        // text is produced by the app rather than copied from "text".
        JSONObject retweet = status("RT @orig: From the tag #comsnets2016", "Tue Jan 05 14:00:00 +0000 2016", "fan")
                .put("retweeted_status", status("From the tag #comsnets2016", "Tue Jan 05 13:30:00 +0000 2016", "orig"));
        // "Untagged" is returned by the search but lacks the hashtag. It is included in the
        // keep-set below, so showing it would fail the check.
        JSONArray found = new JSONArray().put(retweet).put(status("Untagged", "Tue Jan 05 11:00:00 +0000 2016", "fan"));
        server.put("/1.1/search/tweets.json", new JSONObject().put("statuses", found)
                .put("search_metadata", new JSONObject().put("max_id", 1).put("since_id", 0).put("count", 15)
                        .put("completed_in", 0.01).put("query", "%23comsnets2016")));
        View list = launch(TimelineActivity.class).findViewById(R.id.timeline_list);
        waitFor(() -> texts(list).contains("From the handle"));
        // Newest first by the outer status time: the retweet at 14:00, the handle's tweet at
        // 13:00, then the society's at 12:00.
        List<String> tweets = Arrays.asList("RT @orig : From the tag #comsnets2016", "From the handle", "From the society");
        List<String> shown = texts(list);
        shown.retainAll(Arrays.asList("RT @orig : From the tag #comsnets2016", "From the handle", "From the society", "Untagged"));
        assertEquals(tweets, shown);
    }

    @Test
    public void signedInPostReachesServerAndFeed() throws Exception {
        signIn("");
        TimelineActivity feed = launch(TimelineActivity.class);
        ((EditText) feed.findViewById(R.id.post_text)).setText("Hello all");
        feed.findViewById(R.id.post_button).performClick();
        // posts.json holds one post before this test, as the signed-out test asserts, so a length
        // of 2 means the new post was appended at index 1.
        waitFor(() -> ((JSONArray) server.get(PATH + "posts.json")).length() == 2);
        assertEquals("Hello all", ((JSONArray) server.get(PATH + "posts.json")).getJSONObject(1).getString("text"));
        View list = feed.findViewById(R.id.timeline_list);
        waitFor(() -> texts(list).contains("Hello all"));
    }

    @Test
    public void signedOutPostOpensSignIn() {
        TimelineActivity feed = launch(TimelineActivity.class);
        ((EditText) feed.findViewById(R.id.post_text)).setText("Hello all");
        feed.findViewById(R.id.post_button).performClick();
        assertEquals(AppHelper.getLoginActivity(app).getName(), nextStarted().getComponent().getClassName());
        // The count stays at 1, proving that a signed-out tap sends nothing.
        assertEquals(1, ((JSONArray) server.get(PATH + "posts.json")).length());
    }

    @Test
    public void queuedImageIsUploadedThenFetchedBySyncIntoTheFeed() throws Exception {
        signIn("");
        File photo = new File(app.getCacheDir(), "stage.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 40x30 JPEG to the cache directory so the upload has an actual image
            // file to send.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // saveImage only queues the image. The upload runs in the background, which is why the
        // next line waits for the array to appear on the server.
        new LocalImageSyncService(app).saveImage(EVENT, EDITION, "7", photo.getPath(), "Stage view");
        waitFor(() -> server.get(PATH + "user_uploaded_images.json") != null);
        assertEquals("Stage view", ((JSONArray) server.get(PATH + "user_uploaded_images.json")).getJSONObject(0).getString("caption"));

        // Running the sync pulls the uploaded images back into local storage, and the feed shows
        // the caption from there.
        runSync(new Intent(app, DataSyncService.class));
        View list = launch(TimelineActivity.class).findViewById(R.id.timeline_list);
        waitFor(() -> texts(list).contains("Stage view"));
    }

    @Test
    public void aPostWithoutATimeIsShownAfterTheTimedItems() throws Exception {
        server.put(PATH + "posts.json", new JSONArray().put(new JSONObject().put("text", "No time yet"))
                .put(new JSONObject().put("text", "Great talk").put("time", "2016-01-05T12:00:00.000+0000")));
        View list = launch(TimelineActivity.class).findViewById(R.id.timeline_list);
        waitFor(() -> texts(list).contains("No time yet"));
        List<String> shown = texts(list);
        // The untimed post must be last, at index size-1, even though it comes first in the
        // server's array.
        assertEquals(shown.size() - 1, shown.indexOf("No time yet"));
    }
}
