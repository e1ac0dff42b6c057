/*
 * Reports the current user's presence at a building to the backend and reads who else is there.
 * Each public method builds a path from the event id, edition id and building identity, and
 * authenticates with "A:" + userId + ":" + userKey. It then starts an asynchronous ApiClient call
 * whose handler turns the outcome into a Boolean, or into the raw body, for the caller's callback.
 * Any exception thrown while building or starting a request is logged and swallowed, so in that
 * case the callback may never be called.
 */
package io.aida.carrot.services;

import android.content.Context;
import android.util.Log;

import io.aida.carrot.model.Building;
import io.aida.carrot.repository.AttendeeLocationsRepository;
import io.aida.carrot.utils.ApiClient;
import io.aida.carrot.utils.ResultCallback;
import io.aida.carrot.utils.ValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendeeLocationService {

    private final EditionUpdater locationStore;
    private final AttendeeLocationsRepository attendeeDao;
    private ApiClient httpClient;
    private Context context;

    /**
     * All three formats take eventId, editionId and the building's getIdentity() in that order.
     * For example, 3, 7 and "b12" give /events/3/editions/7/locations/b12/location_attendees.
     */
    private String attendeesPathFormat = "/events/%s/editions/%s/locations/%s/location_attendees";
    /**
     * Only the list GET uses the .json variant; saving and deleting use the bare path.
     */
    private String attendeesListPathFormat = "/events/%s/editions/%s/locations/%s/location_attendees.json";
    private String touchPathFormat = "/events/%s/editions/%s/locations/%s/location_attendees/touch";

    public AttendeeLocationService(Context context) {
        this.context = context;
        attendeeDao = new AttendeeLocationsRepository(context);
        httpClient = new ApiClient(true);
        locationStore = new EditionUpdater(context);
    }

    /**
     * POSTs a new presence record to the building's attendee path. SaveLocationResponseHandler
     * reports true only for a 200 success.
     */
    public void saveAttendeeLocation(String userId, String userKey, int eventId, int editionId, Building local, ValueCallback<Boolean> callback) {

        try {
            JSONObject attendeeInLocationJson = new JSONObject();
            try {

                // A new entry starts with all four counters at 0 and state "entered".
                attendeeInLocationJson.put("entry", 0);
                attendeeInLocationJson.put("exit", 0);
                attendeeInLocationJson.put("stable", 0);
                attendeeInLocationJson.put("unstable", 0);
                attendeeInLocationJson.put("state", "entered");

            } catch (JSONException e) {
                // The JSONException is rethrown unchecked, and the outer catch below then logs it.
                throw new RuntimeException(e);
            }
            String urlString = "https://api.backend.example" + String.format(attendeesPathFormat, eventId, editionId, local.getIdentity());
            httpClient.post(context, urlString, "A:" + userId + ":" + userKey, null, attendeeInLocationJson.toString(), new SaveLocationResponseHandler(this, callback));
        } catch (Exception e) {
            Log.e("ALS | SDL", "Error saving Attendee Location", e);
        }
    }

    /**
     * Sends a DELETE with no body to the same path used for saving; the handler reports true only
     * on status 200.
     */
    public void deleteAttendeeLocation(String userId, String userKey, int eventId, int editionId, Building local, ValueCallback<Boolean> callback) {
        try {
            String urlString = "https://api.backend.example" + String.format(attendeesPathFormat, eventId, editionId, local.getIdentity());
            httpClient.delete(context, urlString, "A:" + userId + ":" + userKey, null, new DeleteLocationResponseHandler(this, callback));
        } catch (Exception e) {
            Log.e("ALS | SDL", "Error saving Attendee Location", e);
        }
    }

    /**
     * GETs the building's attendee list and passes the body string to the callback unparsed.
     */
    public void fetchAttendees(String userId, String userKey, int eventId, int editionId, Building local, ResultCallback<String> callback) {
        try {
            String urlString = "https://api.backend.example" + String.format(
                    attendeesListPathFormat, eventId, editionId, local.getIdentity());
            httpClient.get(context, urlString, "A:" + userId + ":" + userKey, null, new AttendeesResponseHandler(this, callback));
        } catch (Exception e) {
            Log.e("ALS | GAIL", "Error getting attendees in location", e);
        }
    }

    /**
     * The touch is sent as a GET to the /touch sub-path, and TouchResponseHandler maps a 200
     * success to true.
     */
    public void touchAttendee(String userId, String userKey, int eventId, int editionId, Building location, ValueCallback<Boolean> callback) {
        try {
            String urlString = "https://api.backend.example" + String.format(
                    touchPathFormat, eventId, editionId, location.getIdentity());
            httpClient.get(context, urlString, "A:" + userId + ":" + userKey, null, new TouchResponseHandler(this, callback));
        } catch (Exception e) {
            Log.e("ALS | Touch", "Error touch", e);
        }
    }

}
