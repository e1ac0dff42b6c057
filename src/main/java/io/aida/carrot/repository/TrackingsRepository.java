/*
 * Counts tracking events in the trackings table, one row per combination of edition, device,
 * event, type and identity, with a dirty flag on rows not yet uploaded. saveTracking increments
 * the count of the matching row, or inserts one with count 1, and always sets dirty.
 * getDirtyTrackings lists an edition's flagged rows, and markSynced clears the flag on the same
 * five-field key, leaving the count as it is.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.carrot.model.Tracking;

import java.util.ArrayList;
import java.util.List;

public class TrackingsRepository extends BaseRepository {

    private static final String[] columns = {"id","event_id", "edition_id", "device_id", "attendee_id", "dirty", "event","identity","type","count"};

    public TrackingsRepository(Context context){
        super(context);
    }

    public List<Tracking> getDirtyTrackings(int editionId) {
        String filter = String.format("%s=? AND %s=?","edition_id","dirty");
        Cursor cursor = db.query("trackings",columns,filter,new String[]{String.valueOf(editionId),String.valueOf(1)},null,null,null);
        ArrayList<Tracking> trackings = new ArrayList<Tracking>();
        try{
            if (cursor.getCount()>0){
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    // Column indices follow the columns array. Index 5 (dirty) is not read, and
                    // index 9 is the count.
                    trackings.add(new Tracking(cursor.getInt(1),cursor.getInt(2),cursor.getString(3),cursor.getString(4),cursor.getString(6),cursor.getString(7),cursor.getString(8),cursor.getInt(9)));
                    cursor.moveToNext();
                }
            }
        }
        finally {
            cursor.close();
        }
        return trackings;
    }

    public void saveTracking(Tracking tracking) {
        // These five fields form the key. event_id and attendee_id are not part of it and are
        // overwritten by each update.
        String selection = String.format("%s=? AND %s=? AND %s=? AND %s=? AND %s=?", "edition_id", "device_id", "event", "type","identity");
        String[] args = new String[]{String.valueOf(tracking.getEditionId()),tracking.getDeviceId(),tracking.getEvent(),tracking.getType(),tracking.getIdentity()};
        Cursor cursor = db.query("trackings", columns, selection, args, null, null, null);
        try{
            ContentValues values = new ContentValues();
            values.put("edition_id", tracking.getEditionId());
            values.put("event_id", tracking.getEventId());
            values.put("attendee_id", tracking.getAttendeeId());
            values.put("device_id",tracking.getDeviceId());
            values.put("event", tracking.getEvent());
            values.put("type",tracking.getType());
            values.put("identity",tracking.getIdentity());
            values.put("dirty",1);
            // A new row starts at count 1; for an existing row this value is replaced below.
            values.put("count",1);

            if (cursor.getCount()>1){
                throw new RuntimeException("More than one tracking with the same id found");
            }
            else if (cursor.getCount()==1){
                cursor.moveToFirst();
                // Example: a stored count of 4 becomes 5, and dirty goes back to 1 even if the row
                // was already synced.
                int count = cursor.getInt(9);
                count++;
                values.put("count",count);
                Log.d("TrackingsRepository", "Updating Tracking : " + tracking.getType() + " " + tracking.getIdentity());
                db.update("trackings",values,selection,args);
                Log.d("TrackingsRepository", "Updating Tracking Done: "+ tracking.getType()+" "+tracking.getIdentity());
            }
            else {
                Log.d("TrackingsRepository", "Updating Tracking : " + tracking.getType() + " " + tracking.getIdentity());
                db.insert("trackings",null,values);
                Log.d("TrackingsRepository", "Updating Tracking Done: "+ tracking.getType()+" "+tracking.getIdentity());
            }


        }
        catch(Exception e){

            // The duplicate-row exception above is also caught here, logged and rethrown wrapped.
            // The finally block closes the cursor in every case.
            Log.e("TrackingsRepository","Error When Creating/Updating Trackings" + tracking.toString(),e);
            throw new RuntimeException(e);
        }
        finally {
            cursor.close();
        }
    }

    /**
     * Only the flag changes, so the count keeps growing across syncs: a synced row with count 5
     * that is saved again becomes count 6 and dirty.
     */
    public void markSynced(Tracking tracking) {
        String selection = String.format("%s=? AND %s=? AND %s=? AND %s=? AND %s=?", "edition_id", "device_id", "event", "type","identity");
        String[] args = new String[]{String.valueOf(tracking.getEditionId()),tracking.getDeviceId(),tracking.getEvent(),tracking.getType(),tracking.getIdentity()};
        ContentValues update = new ContentValues();
        update.put("dirty",0);
        Log.d("TrackingsRepository","Marking Tracking as Synced : " + tracking.getType() + " " + tracking.getIdentity());
        db.update("trackings",update,selection,args);
        Log.d("TrackingsRepository","Marking Tracking as Synced Done : " + tracking.getType() + " " + tracking.getIdentity());

    }
}
