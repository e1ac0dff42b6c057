/*
 * Creates and fetches the topics of one schedule item through HttpHelper calls that return their
 * response directly. Fetched topics are cached per edition and item in TopicsRepository.
 * fetchTopics stores the response body inside a repository transaction and returns what saveTopic
 * produces. readTopics serves the cache alone and never touches the network.
 */
package io.aida.carrot.services;

import android.content.Context;
import android.util.Log;

import io.aida.carrot.model.ScheduleItemList;
import io.aida.carrot.repository.TopicsRepository;
import io.aida.carrot.utils.HttpHelper;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class TopicService {

    private final TopicsRepository topicDao;

    public TopicService(Context context) {
        topicDao = new TopicsRepository(context);
    }

    /**
     * Posts {"title": topicTitle} to the item's topics path; a null response or any status other
     * than 200 gives false. The local cache is not updated here, so the new topic appears only
     * after a later fetchTopics.
     */
    public boolean addTopic(String userId, String userKey, int eventId, int editionId, String itemId, String topicTitle) {

        JSONObject itemJson = new JSONObject();
        try {
            itemJson.put("title", topicTitle);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        String itemFormat = "/events/%s/editions/%s/items/%s/topics.json";
        String urlString = "https://api.backend.example" + String.format(itemFormat, eventId, editionId, itemId);

        Log.d("AddTopicToSession", "Creating topic : " + urlString);
        HttpResponse response = HttpHelper.httpPost(urlString, itemJson.toString(), "A:" + userId + ":" + userKey);
        if(response == null || response.getStatusLine().getStatusCode() != 200) {
            return false;
        }

        return true;
    }

    public ScheduleItemList fetchTopics(String userId, String userKey, int eventId, int editionId, String itemId) {

        // This is the same path addTopic posts to, read here with a GET.
        String itemsPathFormat = "/events/%s/editions/%s/items/%s/topics.json";
        String urlString = "https://api.backend.example" + String.format(itemsPathFormat, eventId, editionId, itemId);

        Log.d("GetTopicsForSession", "Getting topics : " + urlString);
        HttpResponse response = HttpHelper.httpGet(urlString, "A:" + userId + ":" + userKey, null);
        // A null return signals a failed request, which differs from the empty list that
        // readTopics returns on a cache miss.
        if(response == null || response.getStatusLine().getStatusCode() != 200) {
            Log.d("AddTopicToSession", "Error getting topics for Item : " + urlString);
            return null;
        }

        try {
            // An IOException while reading the body escapes as an unchecked RuntimeException.
            String contentString = EntityUtils.toString(response.getEntity(), "UTF-8");
            return readTopicsInTransaction(editionId, itemId, contentString);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public ScheduleItemList readTopics(int editionId, String itemId) {
        ScheduleItemList topics = topicDao.getTopic(editionId, itemId);
        return topics == null ? new ScheduleItemList() : topics;
    }

    /**
     * If saveTopic throws, setTransactionSuccessful is skipped, but the finally block still calls
     * endTransaction.
     */
    private ScheduleItemList readTopicsInTransaction(int editionId, String itemId, String json) {
        try {
            topicDao.beginNonExclusiveTransaction();
            ScheduleItemList topics = topicDao.saveTopic(editionId, itemId, json);
            topicDao.setTransactionSuccessful();
            return topics;

        } finally {
            topicDao.endTransaction();
        }
    }

}
