/*
 * Uploads beacon readings that are stored locally but not yet synced, one POST per reading, and
 * marks each one synced after the server answers 200. syncDirtyLocations returns early when the
 * device is offline or the login is null. The per-reading try block means a failure on one reading
 * is logged and the loop carries on with the next. After the loop, the first run that got at least
 * one 200 sets the contest flag in AppPrefs and posts a local notification. getAttendeeLocations
 * only reads the stored readings for an attraction.
 */
package io.aida.carrot.services;

import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.repository.AttendeeLocationsRepository;
import io.aida.carrot.model.BeaconReading;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.HttpHelper;
import io.aida.carrot.utils.NetworkChecker;

import java.util.List;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationSyncer {

    private final AttendeeLocationsRepository locationDao;
    private Context context;
    /**
     * Filled in with the event id, edition id and the reading's label; for example, 3, 12 and hall
     * give /events/3/editions/12/locations/hall/location_attendees.
     */
    private String attendeeLocationsPath = "/events/%s/editions/%s/locations/%s/location_attendees";
    private final EditionUpdater sessionStore;

    public LocationSyncer(Context context) {
        this.context = context;
        this.locationDao = new AttendeeLocationsRepository(context);
        this.sessionStore = new EditionUpdater(context);
    }

    public List<BeaconReading> getAttendeeLocations(int attractionId){
        return this.locationDao.getLocations(attractionId);
    }

    public void syncDirtyLocations(String login, String token, int eventId, int editionId) {
        Log.d("ALS | SDL", "Trying To Sync Dirty Locations");

        // Becomes true once any reading is accepted, even if others failed.
        boolean entered = false;
        NetworkChecker checker = NetworkChecker.getInstance(context);
        if (!checker.isOnline()) {
            Log.d("ALS | SDL", "No Internet");
            return;
        }
        if (login == null) {
            Log.d("ALS | SDL", "Cannot Sync Locations | Not logged in");
            return;
        }

        List<BeaconReading> dirtyLocations = this.getDirtyLocations();

        for (BeaconReading b : dirtyLocations) {

            try {
                JSONObject paramObject = new JSONObject();
                try {
                    paramObject.put("entry", b.getEntry());
                    paramObject.put("exit", b.getExit());
                    paramObject.put("stable", b.getStable());
                    paramObject.put("unstable", b.getUnstable());
                    paramObject.put("state", b.getState());

                } catch (JSONException e) {
                    // This RuntimeException is an Exception, so the outer catch logs it and the
                    // loop moves to the next reading.
                    throw new RuntimeException(e);
                }

                String url = "https://api.example"+String.format(this.attendeeLocationsPath, eventId, editionId, b.getLabel());

                Log.d("ALS | SDL", "Saving Attendee Locations : " + url);

                // The auth value has the form A:login:token. The response is returned directly, so
                // the caller waits for the whole network round trip on each reading.
                HttpResponse httpResponse = HttpHelper.httpPost(url, paramObject.toString(), "A:" + login + ":" + token);

                if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == 200) {

                    Log.d("ALS | SDL", "Saved : " + url);
                    // Only an accepted reading is marked synced. A null response or any other
                    // status leaves its stored state unchanged.
                    this.saveLocation(b);
                    entered = true;

                } else {
                    Log.d("ALS | SDL", "Error Saving : " + url);
                }
            } catch (Exception e) {
                Log.e("ALS | SDL", "Error saving Attendee Location", e);

            }

        }

        // The first successful sync enters the attendee into the contest once.
        if (!AppPrefs.hasEnteredContest(context) && entered) {

            AppPrefs.setEnteredContest(context);
            Log.d("ALS | SDL", "Entered Contest!");

            NotificationManager mNotificationManager;

            mNotificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context)
                            .setContentTitle("Thank You")
                            .setContentText("You have been successfully entered into the contest.")
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setAutoCancel(true)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText("You have been successfully entered into the contest."))
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));


            mNotificationManager.notify(1, mBuilder.build());
        }
    }

    private List<BeaconReading> getDirtyLocations(){
        return this.locationDao.getDirtyLocations();
    }

    /**
     * Marks one reading synced inside its own transaction. endTransaction runs in finally, so the
     * transaction is closed even when markSynced throws, and that exception then reaches the
     * loop's catch.
     */
    private void saveLocation(BeaconReading location) {
        try {
            locationDao.beginNonExclusiveTransaction();
            locationDao.markSynced(location);
            locationDao.setTransactionSuccessful();
        } finally {
            locationDao.endTransaction();
        }
    }

}
