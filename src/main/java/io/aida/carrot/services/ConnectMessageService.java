/*
 * Handles the chat with one partner. loadMessages fetches the thread, stores it through
 * ConnectMessagesRepository and hands on the stored list, falling back to stored messages when the
 * request fails. sendMessage posts a message and then reuses loadMessages, so a successful send
 * delivers the refreshed thread. markSeen records last-seen times in ConnectTimestampsRepository,
 * and getUnreadCounts compares stored messages against them. The URL and credential are rebuilt
 * from AppPrefs on every call.
 */
package io.aida.carrot.services;

import android.content.Context;

import io.aida.carrot.model.ChatMessage;
import io.aida.carrot.repository.ConnectMessagesRepository;
import io.aida.carrot.repository.ConnectTimestampsRepository;
import io.aida.carrot.utils.ApiClient;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.DateUtils;
import io.aida.carrot.utils.EventServiceCallback;
import io.aida.carrot.utils.ValueCallback;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The chat with one connected attendee: fetched from the server and stored; offline the stored
 * messages are handed on.
 */
public class ConnectMessageService {
    private final Context context;
    private final ApiClient httpClient;
    private final ConnectMessagesRepository messagesRepository;
    private final ConnectTimestampsRepository timestampsRepository;

    public ConnectMessageService(Context context) {
        this.context = context;
        this.httpClient = new ApiClient(true);
        this.messagesRepository = new ConnectMessagesRepository(context);
        this.timestampsRepository = new ConnectTimestampsRepository(context);
    }

    private String messagesUrl(int attendeeId) {
        // The signed-in identity and the partner's id both go into the path, so a thread belongs
        // to that pair.
        return String.format("https://api.example/events/%s/attendees/%s/messages/%s.json", AppPrefs.getEvent(context), AppPrefs.getIdentity(context), attendeeId);
    }

    private String credential() {
        return "A:" + AppPrefs.getIdentity(context) + ":" + AppPrefs.getToken(context);
    }

    public void loadMessages(final int attendeeId, final ValueCallback<List<ChatMessage>> callback) {
        httpClient.get(context, messagesUrl(attendeeId), credential(), null, new EventServiceCallback() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // The callback receives what saveMessages returns, not the raw response.
                callback.onValue(messagesRepository.saveMessages(attendeeId, response));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Any failure, whatever its status, falls back to the stored thread, so offline
                // the last fetched messages are still shown.
                callback.onValue(messagesRepository.getMessagesByConnect(attendeeId));
            }
        });
    }

    /**
     * Posts the message, then hands on the reloaded conversation (null when the post failed).
     */
    public void sendMessage(final int attendeeId, String text, final ValueCallback<List<ChatMessage>> callback) {
        // A new formatter is made on every call, and its time zone is fixed to UTC so created_at
        // does not depend on the device's zone.
        SimpleDateFormat utc = new SimpleDateFormat(DateUtils.UTC_FORMAT, Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject message = new JSONObject();
        try {
            // The identity must be numeric: Integer.parseInt throws NumberFormatException for
            // anything else, before any request is made.
            message.put("message", text).put("from_attendee_id", Integer.parseInt(AppPrefs.getIdentity(context))).put("created_at", utc.format(new Date()));
        } catch (JSONException e) {
            // JSONException is rethrown unchecked.
            throw new RuntimeException(e);
        }
        httpClient.post(context, messagesUrl(attendeeId), credential(), null, message.toString(), new EventServiceCallback() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The reply body is ignored. The callback fires from loadMessages, which itself
                // falls back to the stored messages.
                loadMessages(attendeeId, callback);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                callback.onValue(null);
            }
        });
    }

    public void markSeen(int attendeeId) {
        // Uses the device's current time, which getUnreadCounts compares with message creation
        // times.
        timestampsRepository.saveLastSeen(attendeeId, new Date());
    }

    /**
     * Per partner: the stored messages from that partner newer than the last time the chat was seen.
     */
    public Map<Integer, Integer> getUnreadCounts(List<Integer> attendeeIds) {
        // Looked up once for all ids. An id with no entry counts every message from that partner
        // as unread.
        Map<Integer, Date> lastSeen = timestampsRepository.getLastSeenByConnects(attendeeIds);
        Map<Integer, Integer> counts = new HashMap<>();
        for (Integer id : attendeeIds) {
            int unread = 0;
            for (ChatMessage message : messagesRepository.getMessagesByConnect(id)) {
                Date seen = lastSeen.get(id);
                // Only messages sent by the partner count. A message created exactly at the seen
                // time is not after it, so it counts as read. Example: seen at 10:00 with partner
                // messages at 09:59 and 10:01 gives 1.
                if (message.getFromAttendeeId() == id && (seen == null || message.getCreatedAt().after(seen))) unread++;
            }
            // Every requested id gets an entry, 0 when nothing is unread.
            counts.put(id, unread);
        }
        return counts;
    }
}
