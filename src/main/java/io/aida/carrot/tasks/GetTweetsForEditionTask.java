/*
 * Gathers tweets on a background thread, stores them through EditionUpdater, then tells the
 * TimelineActivity to refresh. loadTweets reads handles and hashtags from the stored edition's
 * social content, pulls each handle's timeline and each tag's search results with twitter4j,
 * flattens them into a JSON array of text, user and created_at, and saves that under the edition
 * id passed to execute.
 */
package io.aida.carrot.tasks;

import android.os.AsyncTask;
import android.util.Log;

import io.aida.carrot.activities.timeline.TimelineActivity;
import io.aida.carrot.model.SocialLinks;
import io.aida.carrot.model.TweetList;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import twitter4j.Query;
import twitter4j.QueryResult;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;

public class GetTweetsForEditionTask extends AsyncTask<Integer, Void, TweetList> {
    private TimelineActivity activity;
    private final EditionUpdater tweetService;

    public GetTweetsForEditionTask(TimelineActivity activity) {
        this.activity = activity;
        tweetService = new EditionUpdater(activity);
    }

    @Override
    protected TweetList doInBackground(Integer... params) {
        return loadTweets(params);
    }

    @Override
    protected void onPostExecute(TweetList tweetItems) {
        refreshTimeline(tweetItems);
    }

    protected TweetList loadTweets(Integer... params) {
        TweetList tweetItems = null;

        try {
            // Social links are read for the edition held in preferences, while the tweets are
            // saved under params[0] further down.
            SocialLinks socialLinks = tweetService.loadEdition(AppPrefs.getEdition(activity)).getSocialContent();
            if (NetworkChecker.getInstance(activity).isOnline()) {
                Integer editionId = params[0];

                // get the twitter4j instance
                Twitter twitter = TwitterFactory.getSingleton();

                // twitter4j.Status is written out because AsyncTask.Status would hide it
                List<twitter4j.Status> statuses = new ArrayList<>();
                // substring(1) drops the first character, e.g. a handle stored as "@name" is
                // queried as "name".
                for (String name : socialLinks.getHandles()) {
                    // Add the result
                    statuses.addAll(twitter.getUserTimeline(name.substring(1)));
                }

                for (String tag : socialLinks.getTags()) {
                    // Now lets search using the specific hashtag
                    QueryResult result = twitter.search(new Query(tag));

                    statuses.addAll(result.getTweets());
                }

                // now we have the tweets, lets construct JSON to send to service
                JSONArray json = new JSONArray();
                twitter4j.Status retweeted;
                // Results are appended as fetched, so a tweet matched by both a handle and a tag
                // is written twice.
                for (twitter4j.Status status : statuses) {
                    JSONObject object = new JSONObject();

                    // For a retweet the original text is used, prefixed with the original author
                    // as "RT @author : text", while "user" below stays the retweeting account.
                    retweeted = status.getRetweetedStatus();
                    if (retweeted != null) {
                        String txt = retweeted.getText();
                        object.put("text", "RT @" + retweeted.getUser().getScreenName() + " : " + txt);
                    } else {
                        object.put("text", status.getText());
                    }

                    object.put("user", status.getUser().getScreenName());
                    object.put("created_at", status.getCreatedAt().toString());

                    json.put(object);
                }
                tweetItems = tweetService.saveTweets(editionId, json.toString());
            }
        } catch (Exception err) {
            Log.e("GetTweetsForEdition", "Error fetching tweets for edition", err);
        }

        return tweetItems;
    }

    /**
     * Calls onTweetsLoaded whether or not tweetItems is null; any exception it throws is
     * discarded.
     */
    protected void refreshTimeline(TweetList tweetItems) {
        try {

            this.activity.onTweetsLoaded();
        } catch (Exception err) {
        }
    }
}
