/*
 * Keeps, per edition and location label, a JSON reading that counts entries into and exits from
 * that location, with a dirty flag on readings not yet uploaded. saveLocation reads the edition's
 * readings through getLocations, bumps the counters and writes the row back with dirty set.
 * getDirtyLocations collects the flagged rows, and markSynced clears the flag once a reading has
 * been sent.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import io.aida.carrot.model.BeaconReading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendeeLocationsRepository extends BaseRepository {
    private static final String[] columns = {"id","edition_id","location_id","value","dirty"};

    public AttendeeLocationsRepository(Context context){
        super(context);
    }

    public List<BeaconReading> getDirtyLocations(){
        try{
            // There is no edition filter here, so flagged rows from every edition are returned.
            Cursor cursor = db.query("attendee_locations", columns, "DIRTY=1", null, null, null, null);
            List<BeaconReading> beaconReadings = new ArrayList<BeaconReading>();

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String jsonAsString = cursor.getString(3);
                    JSONObject json = new JSONObject(jsonAsString);
                    beaconReadings.add(new BeaconReading(
                            cursor.getInt(1),
                            cursor.getString(2),
                            json));
                    cursor.moveToNext();
                }
            }
            cursor.close();
            return beaconReadings;
        }catch (JSONException e){
            Log.e("AttendeeLocationsRepository","Error getting dirty AttendeeLocation",e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Counts one entry or exit of the room with this label and flags the reading for upload.
     */
    public void saveLocation(int editionId, String label, String state) {
        try {
            BeaconReading old = null;
            List<BeaconReading> readings = getLocations(editionId);
            // getLocations returns null when the edition has no rows, hence the check. If several
            // rows share the label, the last one wins.
            if (readings != null) for (BeaconReading r : readings) if (r.getLabel().equals(label)) old = r;
            // A first reading starts stable and unstable at 0. A later one is rebuilt from the
            // parsed text of old.toString().
            JSONObject value = old == null ? new JSONObject().put("stable", 0).put("unstable", 0) : new JSONObject(old.toString());
            // Example: old entry 3 with state "entered" stores entry 4 and leaves exit as it was.
            // A state other than "entered" or "exited" changes neither count but is still stored
            // as state.
            value.put("entry", (old == null ? 0 : old.getEntry()) + ("entered".equals(state) ? 1 : 0));
            value.put("exit", (old == null ? 0 : old.getExit()) + ("exited".equals(state) ? 1 : 0));
            value.put("state", state);
            ContentValues values = new ContentValues();
            values.put("edition_id", editionId);
            values.put("location_id", label);
            values.put("value", value.toString());
            values.put("dirty", 1);
            // CONFLICT_REPLACE deletes any row that breaks a uniqueness constraint with these
            // values and inserts this one. Without a conflict it simply inserts.
            db.insertWithOnConflict("attendee_locations", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void markSynced(BeaconReading readings){
        ContentValues values = new ContentValues();
        values.put("dirty",0);
        // Only location_id is matched, so the flag is cleared for that label in every edition.
        db.update("attendee_locations",values,"location_id=?",new String[]{String.valueOf(readings.getLabel())});
    }

    public List<BeaconReading> getLocations(int id){
        String filter = String.format("%s=?","edition_id");
        Cursor cursor = db.query("attendee_locations", columns, filter, new String[]{String.valueOf(id)}, null, null, null);
        ArrayList<BeaconReading> beaconReadings = new ArrayList<BeaconReading>();

        try {
            // An edition with no rows gives null rather than an empty list.
            if (cursor.getCount() < 1){
                return null;
            }
            else {
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    String jsonAsString = cursor.getString(3);
                    String label = cursor.getString(2);
                    try {
                        JSONObject json = new JSONObject(jsonAsString);
                        beaconReadings.add(new BeaconReading(id,
                                label,
                                json));
                    }
                    catch(JSONException e){
                        Log.e("AttendeeLocationsRepository", "Error Parsing JSON value : " + jsonAsString,e);
                        // One unparsable row aborts the whole read; the finally block still closes
                        // the cursor.
                        throw new RuntimeException(e);
                    }
                    cursor.moveToNext();
                }
            }
        }
        finally{
            cursor.close();
        }


        return beaconReadings;
    }

}
