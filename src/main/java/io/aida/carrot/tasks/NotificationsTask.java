/*
 * Downloads an edition's notifications with the stored credentials, saves them through
 * EditionUpdater and then asks the TimelineActivity to refresh. The edition id is the first
 * execute argument; the event id, identity and token come from preferences. Only a 200 response is
 * read and saved. Any other status, a null response, being offline or any exception leaves the
 * result null. The refresh runs on the main thread whatever the outcome.
 */
package io.aida.carrot.tasks;

import android.os.AsyncTask;
import android.util.Log;

import io.aida.carrot.activities.timeline.TimelineActivity;
import io.aida.carrot.model.NotificationItemList;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.HttpHelper;
import io.aida.carrot.utils.NetworkChecker;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class NotificationsTask extends AsyncTask<Integer, Void, NotificationItemList> {

    private TimelineActivity activity;
    private final EditionUpdater dataService;

    public NotificationsTask(TimelineActivity activity) {
        this.activity = activity;
        this.dataService = new EditionUpdater(activity);
    }

    @Override
    protected NotificationItemList doInBackground(Integer... params) {
        return fetchNotifications(params);
    }

    @Override
    protected void onPostExecute(NotificationItemList o) {
        this.onNotificationsFetched(o);
    }

    protected NotificationItemList fetchNotifications(Integer... params) {
        NotificationItemList notifications = null;
        try {
            if (NetworkChecker.getInstance(activity).isOnline()) {
                String identity = AppPrefs.getIdentity(activity);
                String token = AppPrefs.getToken(activity);
                int eventId = AppPrefs.getEvent(activity);
                int editionId = params[0];

                // %s renders the ints as decimal text: event 3 and edition 7 give
                // /events/3/editions/7/notifications.
                String url = String.format("/events/%s/editions/%s/notifications", eventId, editionId);
                url = "https://events.example" + url;

                Log.d("GNFE", "Getting Notifications : " + url);

                // The auth value uses the same A:identity:token form that EventService builds.
                HttpResponse response = HttpHelper.httpGet(url, "A:" + identity + ":" + token, (String) null);

                if ((response != null) && (response.getStatusLine().getStatusCode() == 200)) {
                    // The body is decoded as UTF-8 text before it is saved.
                    String responseString = EntityUtils.toString(response.getEntity(), "UTF-8");
                    // The response body and edition id go to dataService.saveNotifications, whose result is
                    // returned.
                    notifications = dataService.saveNotifications(editionId, responseString);
                } else {
                    Log.d("GNFE", "Error getting Notifications for Item : " + url);
                }
            }
        } catch (Exception ex) {
            Log.e("GNFE", "Error fetching topics for session", ex);
        }
        return notifications;
    }

    protected void onNotificationsFetched(NotificationItemList notifications) {
        try {
            // Refreshes even when the fetch failed and the list is null. Exceptions from the
            // refresh are dropped.
            activity.refreshTimeline();
        } catch (Exception ignored) {}
    }

}
