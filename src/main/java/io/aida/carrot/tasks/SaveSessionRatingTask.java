/*
 * Uploads session ratings through AttendeeService on a background thread. saveRatings reads the
 * stored identity, token, event, edition and device id and calls uploadRatings only when online,
 * returning its Feedback list or null.
 */
package io.aida.carrot.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.aida.carrot.model.Feedback;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.NetworkChecker;

import java.util.List;

public class SaveSessionRatingTask extends AsyncTask<Integer, Integer, List<Feedback>>{

    private Context context;

    private final AttendeeService ratingService;

    public SaveSessionRatingTask(Context context){
        this.context=context;
        ratingService=new AttendeeService(context);
    }

    @Override
    protected List<Feedback> doInBackground(Integer... params) {
        return saveRatings(params);
    }

    /**
     * Returns null when offline or when any step throws; the exception is logged rather than
     * raised, so the caller sees no error.
     */
    protected List<Feedback> saveRatings(Integer ... params){
        List<Feedback> ratingItems = null;

        try{
            if(NetworkChecker.getInstance(context).isOnline()){
                Log.d("SaveSessionRating","Trying to save Unsynced ratings");

                String identity=AppPrefs.getIdentity(context);
                String token=AppPrefs.getToken(context);
                int eventId=AppPrefs.getEvent(context);
                int edition=AppPrefs.getEdition(context);
                String deviceId = AppPrefs.getDeviceId(context);

                // The device id is sent with the other stored values, so all five must be set in
                // AppPrefs before this runs.
                ratingItems=ratingService.uploadRatings(identity,token, eventId, edition, deviceId);
            }
        }
        catch (Exception err){
            Log.e("SaveSessionRating", "error saving attendee ratings to cms", err);
        }

        return ratingItems;
    }

}
