/*
 * Fetches an event from the server and reads stored events and notifications for it. fetchEvent
 * sends an authorised GET; its success handler saves the response through dataService and calls
 * back with the saved list. getEvent and getNotifications read only local repositories.
 * getNotifications gathers notifications for all of the event's editions and keeps those matching
 * the signed-in attendee's tags.
 */
package io.aida.carrot.tasks;

import android.content.Context;

import com.loopj.android.http.RequestHandle;

import io.aida.carrot.model.NotificationItem;
import io.aida.carrot.model.NotificationItemList;
import io.aida.carrot.model.EditionList;
import io.aida.carrot.model.TagSet;
import io.aida.carrot.repository.EventRepository;
import io.aida.carrot.repository.NotificationRepository;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.ApiClient;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ValueCallback;

import java.util.List;

public class EventService {

    private Context context;
    /**
     * Package-visible so EventResponseHandler can save fetched events.
     */
    final EditionUpdater dataService;
    private ApiClient httpClient;
    private NotificationRepository exhibitorStore;
    private AttendeeService userStore;
    private EventRepository eventStore;

    public EventService(Context context) {
        // The one-argument form puts the HTTP client in online mode.
        this(context, true);
    }

    public EventService(Context context, boolean online) {
        this.context = context;
        exhibitorStore = new NotificationRepository(context);
        eventStore = new EventRepository(context);
        dataService = new EditionUpdater(context);
        httpClient = new ApiClient(online);
        userStore = new AttendeeService(context);
    }

    public RequestHandle fetchEvent(int eventId, ValueCallback<EditionList> callback) {
        // %s formats the int id as decimal text, so event 42 gives /events/42.json.
        String url = String.format("/events/%s.json", eventId);
        url = "https://events.example" + url;
        String authHeader = authHeader();
        // Returns the request handle at once; the response arrives later through the handler.
        return httpClient.get(context, url, authHeader, null, new EventResponseHandler(this, callback));
    }

    public EditionList getEvent(int eventId) {
        return eventStore.getEvent(eventId);
    }

    public NotificationItemList getNotifications(int eventId) {
        // Requires the event to be stored locally, since its edition ids are read straight away.
        EditionList edition = getEvent(eventId);
        int[] editionIds = edition.getEditionIds();
        List<NotificationItem> exhibitors = exhibitorStore.getByEditions(editionIds);
        return filterByUserTags(exhibitors);
    }

    private String authHeader() {
        String identity = AppPrefs.getIdentity(context);
        String token = AppPrefs.getToken(context);
        // A missing identity or token is formatted as the text null inside the header.
        String header = String.format("A:%s:%s", identity, token);
        return header;
    }

    private NotificationItemList filterByUserTags(List<NotificationItem> exhibitors) {
        String identity = AppPrefs.getIdentity(context);
        // With no stored identity, an empty tag set is used. A stored identity requires that
        // attendee to exist locally.
        TagSet tags = identity == null ? new TagSet() : userStore.findAttendee(identity).getTags();
        List<NotificationItem> venueMap = TagSet.filterByTags(exhibitors, tags);
        return new NotificationItemList(venueMap);
    }

}
