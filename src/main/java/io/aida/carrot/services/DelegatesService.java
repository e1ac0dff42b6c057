/*
 * Manages delegates and connection requests. fetchAttendees and fetchConnects download lists
 * through ApiClient and pass the result to the ValueCallback, while getDelegates and getConnects
 * read what was stored. sendConnect and acceptConnect post a change and then, through
 * RefetchHandler, chain into fetchConnects, so their callback receives the refreshed request list.
 * Every request authenticates with "A:" + identity + ":" + token built from the arguments.
 */
package io.aida.carrot.services;

import android.content.Context;

import io.aida.carrot.model.Attendee2;
import io.aida.carrot.model.ConnectionRequest;
import io.aida.carrot.repository.ConnectsRepository;
import io.aida.carrot.repository.DelegatesRepository;
import io.aida.carrot.utils.ApiClient;
import io.aida.carrot.utils.EventServiceCallback;
import io.aida.carrot.utils.ValueCallback;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The delegates of an edition and the signed-in attendee's connection requests: fetched from the
 * server, stored, and read back offline. A failed fetch calls back with null.
 */
public class DelegatesService {
    private final Context context;
    private final ApiClient httpClient;
    final ConnectsRepository delegateDao;
    private final DelegatesRepository delegatesRepository;

    public DelegatesService(Context context) {
        this.context = context;
        this.httpClient = new ApiClient(true);
        this.delegateDao = new ConnectsRepository(context);
        this.delegatesRepository = new DelegatesRepository(context);
    }

    public List<Attendee2> getDelegates() {
        return delegatesRepository.getDelegates();
    }

    public List<ConnectionRequest> getConnects() {
        return delegateDao.getConnects();
    }

    /**
     * Stores the edition's delegates, all but the signed-in attendee, and hands them on.
     */
    public void fetchAttendees(int eventId, final int editionId, final String identity, String token, final ValueCallback<List<Attendee2>> callback) {
        String url = String.format("https://api.example/events/%s/editions/%s/delegates.json", eventId, editionId);
        httpClient.get(context, url, "A:" + identity + ":" + token, null, new EventServiceCallback() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // The identity is parsed as an int to leave out the signed-in attendee; a
                // non-numeric identity throws NumberFormatException inside this callback.
                callback.onValue(delegatesRepository.saveDelegates(editionId, Integer.parseInt(identity), response));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                callback.onValue(null);
            }
        });
    }

    public void fetchConnects(int eventId, String identity, String token, ValueCallback<List<ConnectionRequest>> callback) {
        String url = String.format("https://api.example/events/%s/attendees/%s/connects.json", eventId, identity);
        // Response handling goes to ListResponseHandler, which is given this service and the
        // callback.
        httpClient.get(context, url, "A:" + identity + ":" + token, null, new ListResponseHandler(this, callback));
    }

    /**
     * Sends a connection request to the attendee, then hands on the refetched requests.
     */
    public void sendConnect(int eventId, int attendeeId, String identity, String token, ValueCallback<List<ConnectionRequest>> callback) {
        String url = String.format("https://api.example/events/%s/attendees/%s/connects.json", eventId, identity);
        // The body is built by hand: status 0 with my_request true marks an outgoing request.
        // attendeeId is an int, so it needs no quoting.
        String body = "{\"connected_attendee_id\":" + attendeeId + ",\"status\":0,\"my_request\":true}";
        httpClient.post(context, url, "A:" + identity + ":" + token, null, body, new RefetchHandler(eventId, identity, token, callback));
    }

    /**
     * Marks the request connected on the server, then hands on the refetched requests.
     */
    public void acceptConnect(int eventId, int requestId, String identity, String token, ValueCallback<List<ConnectionRequest>> callback) {
        // The request id is the path segment before accept.json.
        String url = String.format("https://api.example/events/%s/attendees/%s/connects/%s/accept.json", eventId, identity, requestId);
        // Sends status 1 where sendConnect sends 0.
        String body = "{\"status\":1}";
        httpClient.post(context, url, "A:" + identity + ":" + token, null, body, new RefetchHandler(eventId, identity, token, callback));
    }

    /**
     * Shared by sendConnect and acceptConnect; it keeps the arguments needed to refetch once the
     * post succeeds.
     */
    private class RefetchHandler extends EventServiceCallback {
        final int eventId;
        final String identity;
        final String token;
        final ValueCallback<List<ConnectionRequest>> callback;

        RefetchHandler(int eventId, String identity, String token, ValueCallback<List<ConnectionRequest>> callback) {
            this.eventId = eventId;
            this.identity = identity;
            this.token = token;
            this.callback = callback;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // The post's reply is ignored; the callback fires only from the refetch.
            fetchConnects(eventId, identity, token, callback);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // A failed post skips the refetch and hands on null.
            callback.onValue(null);
        }
    }
}
