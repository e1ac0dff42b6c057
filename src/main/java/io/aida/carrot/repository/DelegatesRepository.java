/*
 * Caches delegate records one row per delegate in the delegates table, each holding the delegate's
 * JSON with its delegate_id and edition_id. saveDelegates walks a JSON array, skips one given id,
 * and inserts or updates each remaining delegate keyed on delegate_id. Reads parse the stored JSON
 * back into Attendee2 objects through readDelegates.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.carrot.model.Attendee2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DelegatesRepository extends BaseRepository {


    /**
     * readDelegates takes the JSON from index 3, the "value" column.
     */
    private static final String[] columns = {"id", "delegate_id", "edition_id", "value"};
    public static final String whereDelegateId = String.format("%s=?", "delegate_id");

    public DelegatesRepository(Context context) {
        super(context);
    }

    public List<Attendee2> getDelegates(){
        Cursor cursor = db.query("delegates", columns, null, null, null, null, null);
        return readDelegates(cursor);
    }

    public Attendee2 getDelegate(int delegateId) {
        String selection = String.valueOf(delegateId);
        Cursor cursor = db.query("delegates", columns, whereDelegateId, new String[]{selection}, null, null, null);
        List<Attendee2> delegates = readDelegates(cursor);
        // Returns the first matching delegate, or null when none is stored.
        return delegates.isEmpty() ? null : delegates.get(0);
    }

    /**
     * Returns the saved delegates in array order, leaving out the one whose id equals excludingId:
     * for ids [4, 7, 9] with excludingId 7, rows for 4 and 9 are written and returned.
     */
    public List<Attendee2> saveDelegates(int editionId, int excludingId, JSONArray delegates) {
        try{
            List<Attendee2> attendees = new ArrayList<>();
            for(int i = 0; i < delegates.length(); i++){
                JSONObject value = delegates.getJSONObject(i);

                Attendee2 delegate = new Attendee2(value);

                if(delegate.getId() != excludingId){

                    attendees.add(delegate);

                    ContentValues values = buildValues(editionId, value, delegate);

                    Log.d("DelegatesRepository", "Creating/Updating delegate: " + delegate.getId());

                    // Each existing row is found through getDelegate, which parses its stored
                    // JSON; a non-null result means update by delegate_id, otherwise a new row is
                    // inserted.
                    Attendee2 existing = getDelegate(delegate.getId());

                    if(existing != null) {
                        db.update("delegates", values, whereDelegateId, new String[]{String.valueOf((delegate.getId()))});
                    } else {
                        db.insert("delegates", null ,values);
                    }
                }
            }
            return attendees;
        } catch(Exception e) {
            // Any failure, including a malformed array element, is logged with the whole input and
            // rethrown unchecked.
            Log.e("DelegatesRepository", "Error When Creating/Updating delegate" + delegates, e);

            throw new RuntimeException(e);
        }
    }

    private List<Attendee2> readDelegates(Cursor cursor) {
        List<Attendee2> attendees = new ArrayList<>();
        try{
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                while(!cursor.isAfterLast()) {
                    String delegate = null;
                    try {
                        delegate = cursor.getString(3);
                        attendees.add(new Attendee2(new JSONObject(delegate)));
                        // The cursor advances only after a row parses; a bad row throws out of the
                        // loop and the finally block still closes the cursor.
                        cursor.moveToNext();
                    } catch(JSONException e){
                        Log.e("DelegatesRepository", "Error Parsing JSON value : " + delegate, e);
                        throw new RuntimeException(e);
                    }
                }
            }

        }finally {
            cursor.close();
        }

        return attendees;
    }


    /**
     * edition_id comes from the caller, not from the delegate JSON, and value keeps the delegate's
     * full JSON object.
     */
    private ContentValues buildValues(int editionId, JSONObject value, Attendee2 delegate) {
        ContentValues values = new ContentValues();
        values.put("edition_id", editionId);
        values.put("delegate_id", delegate.getId());
        values.put("value", value.toString());
        return values;
    }

}
