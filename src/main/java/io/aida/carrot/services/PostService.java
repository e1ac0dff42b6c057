/*
 * Creates posts on the server and reads an edition's posts either from the server or from
 * PostRepository. createPost is asynchronous and reports through PostCreateResponseHandler.
 * getPosts waits for the HTTP response, saves the parsed posts and returns them. Both read paths
 * return only the posts that pass the signed-in attendee's tag filter.
 */
package io.aida.carrot.services;

import android.content.Context;
import android.util.Log;

import io.aida.carrot.repository.PostRepository;
import io.aida.carrot.model.Attendee;
import io.aida.carrot.model.Post;
import io.aida.carrot.model.PostList;
import io.aida.carrot.model.TagSet;
import io.aida.carrot.utils.ApiClient;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.HttpHelper;
import io.aida.carrot.utils.ValueCallback;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PostService {

    private final PostRepository postDao;
    private final ApiClient httpClient;

    private Context context;
    private AttendeeService accountStore;

    public PostService(Context context, boolean local) {
        this.context = context;
        this.httpClient = new ApiClient(local);
        this.postDao = new PostRepository(context);
        this.accountStore = new AttendeeService(context);
    }

    public void createPost(final String login, String token, int eventId, int editionId, String postStr, final ValueCallback<Boolean> callback) {

        JSONObject paramObject = new JSONObject();
        try {
            // The request body is a single field, for example {"text":"See you at noon"}.
            paramObject.put("text", postStr);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        String url = "https://api.example" + String.format("/events/%s/editions/%s/posts.json", eventId, editionId);

        Log.d("AddPostToEdition", "Creating post : " + url);

        httpClient.post(context, url, "A:" + login + ":" + token, null, paramObject.toString(),
                new PostCreateResponseHandler(this, callback));
    }

    /**
     * Returns null when no response arrives or the status isn't 200. Reading the body can throw
     * IOException, which reaches the caller.
     */
    public PostList getPosts(int eventId, int editionId) throws IOException {

        String url = "https://api.example" + String.format("/events/%s/editions/%s/posts.json", eventId, editionId);

        Log.d("GetPostsForEdition", "Getting posts : " + url);

        HttpResponse httpResponse = HttpHelper.httpGet(url, (String) null, (String) null);
        if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == 200) {

            String response = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);

            // Parsing and saving happen in one step, so a successful fetch also stores the posts
            // in the repository that getStoredPosts reads.
            PostList result = parsePosts(editionId, response);
            PostList relevant = buildPostList(result);
            return relevant;
        } else {
            Log.d("AddPostToSession", "Error getting posts for edition : " + url);
            return null;
        }
    }

    /**
     * Reads only the local repository; the parameter is passed on as the edition id.
     */
    public PostList getStoredPosts(int attractionId) {
        return buildPostList(this.postDao.findByEditionId(attractionId));
    }

    /**
     * The repository save turns the response text into posts. The transaction is ended in finally
     * whether or not the save throws.
     */
    private PostList parsePosts(int editionId, String response) {
        try {
            postDao.beginNonExclusiveTransaction();

            PostList posts = postDao.save(editionId, response);

            postDao.setTransactionSuccessful();
            return posts;
        } finally {
            postDao.endTransaction();
        }
    }

    /**
     * Same tag rule as the other services: an empty TagSet when nobody is signed in, otherwise the
     * attendee's own tags.
     */
    private PostList buildPostList(List<Post> result) {
        String currentLogin = AppPrefs.getIdentity(context);
        TagSet tags;
        if (currentLogin == null) {
            tags = new TagSet();
        } else {
            Attendee attendee = accountStore.findAttendee(currentLogin);
            tags = attendee.getTags();
        }
        List<Post> relevant = TagSet.filterByTags(result, tags);
        return new PostList(relevant);
    }
}
