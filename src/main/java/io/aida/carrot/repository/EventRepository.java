/*
 * Stores event data as JSON in the events table, one row per event_id, and rebuilds it as an
 * EditionList. saveEvent builds the EditionList from the JSON to get its id, then updates the
 * existing row or inserts a new one. getEvent reads the stored text back and parses it again.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.carrot.model.EditionList;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRepository extends BaseRepository {

    /**
     * getEvent reads the JSON from index 2, the "value" column.
     */
    private static final String[] columns = {"id", "event_id", "value"};
    public EventRepository(Context context) {
        super(context);
    }


    public EditionList saveEvent(JSONObject json) {
        try{
            // The model is built first so its id can serve as the key; if constructing it throws,
            // nothing is written.
            EditionList edition = new EditionList(json);
            ContentValues values = new ContentValues();

            values.put("event_id", edition.getId());
            values.put("value", json.toString());

            // event_id decides between update and insert, keeping one row per event.
            if(eventExists(edition.getId())) {
                Log.d("EditionRepository", "Updating Edition : " + edition.getId());
                db.update("events", values, "event_id=?", new String[]{ String.valueOf((edition.getId()))});
                Log.d("EditionRepository", "Updated Edition : " + edition.getId());
            } else {
                Log.d("EditionRepository", "Creating Edition : " + edition.getId());
                db.insert("events", null ,values);
                Log.d("EditionRepository", "Created Edition : " + edition.getId());
            }



            return edition;

        } catch(Exception e) {
            // Errors are logged with the JSON and rethrown unchecked.
            Log.e("EditionRepository", "Error When Creating/Updating event" + json, e);

            throw new RuntimeException(e);
        }
    }

    private boolean eventExists(int eventId) {
        String query = "Select * from events where event_id=?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(eventId)});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    public EditionList getEvent(int eventId) {
        Cursor cursor = db.query("events", columns, "event_id=?", new String[]{String.valueOf((eventId))}, null, null, null);

        EditionList editcontext = null;
        try{
            // Returns null when no row exists; only the first matching row is parsed.
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                String value = null;
                try {
                    value = cursor.getString(2);
                    editcontext = new EditionList(new JSONObject(value));
                } catch(JSONException e){
                    Log.e("EditionRepository", "Error Parsing JSON event value : " + value, e);
                    throw new RuntimeException(e);
                }
            }

        } finally {
            cursor.close();
        }
        return editcontext;
    }
}
