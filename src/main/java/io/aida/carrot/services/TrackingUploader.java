/*
 * Stores tracking records locally and pushes every unsynced record of an edition to the backend.
 * saveTracking writes the record, then uploads all dirty trackings of that edition, not just the
 * new one. Each tracking is posted separately with its own TrackingResponseHandler, which marks it
 * synced through the shared trackingDao on success. The posts are asynchronous, so saveTracking
 * returns before any of them completes.
 */
package io.aida.carrot.services;

import android.content.Context;
import android.util.Log;

import io.aida.carrot.model.Tracking;
import io.aida.carrot.repository.TrackingsRepository;
import io.aida.carrot.utils.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class TrackingUploader {

    private final ApiClient httpClient;
    /**
     * Package-private so that TrackingResponseHandler can mark trackings synced through it.
     */
    final TrackingsRepository trackingDao;
    private Context context;

    public TrackingUploader(Context context, boolean development) {
        this.context = context;
        this.httpClient = new ApiClient(development);
        this.trackingDao = new TrackingsRepository(context);
    }

    public void saveTracking(Tracking tracking) {
        trackingDao.saveTracking(tracking);
        uploadTrackings(tracking.getEventId(), tracking.getEditionId());
    }

    public void uploadTrackings(int eventId, int editionId) {

        String itemsPathFormat = "/events/%s/editions/%s/trackings.json";
        String urlString = "https://api.backend.example" + String.format(itemsPathFormat, eventId, editionId);

        Log.d("AddTracking", "Creating tracking : " + urlString);

        // eventId only shapes the URL, while the dirty list is selected by editionId alone.
        List<Tracking> toUpload = trackingDao.getDirtyTrackings(editionId);
        for(Tracking tracking : toUpload) {
            JSONObject trackingJson = new JSONObject();
            try {
                // Six fields are sent per tracking, and the post below passes no authorization
                // string.
                trackingJson.put("device_id", tracking.getDeviceId());
                trackingJson.put("attendee_id", tracking.getAttendeeId());
                trackingJson.put("event", tracking.getEvent());
                trackingJson.put("type", tracking.getType());
                trackingJson.put("identity", tracking.getIdentity());
                trackingJson.put("count", tracking.getCount());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            // The post runs asynchronously; its handler marks the tracking synced on success and
            // only logs failures, so a failed tracking stays dirty for the next upload.
            httpClient.post(context, urlString, null, null, trackingJson.toString(),
                new TrackingResponseHandler(this, tracking));
        }
    }

}
