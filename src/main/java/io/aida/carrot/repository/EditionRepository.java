/*
 * Stores edition records as raw JSON in the editions table, one row per edition_id with its
 * version alongside. saveEdition parses the text into an Edition before writing, so text that
 * fails to parse never reaches the table, then updates or inserts the row. getEdition reads the
 * raw text back and builds a new Edition from it.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.carrot.model.Edition;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class EditionRepository extends BaseRepository {


    private static final String[] columns = {"id", "edition_id", "version", "value"};

    public EditionRepository(Context context) {
        super(context);
    }

    public Edition saveEdition(String value) {
        try{
            JSONObject json = new JSONObject(value);

            Edition edition = new Edition(json);

            ContentValues values = new ContentValues();

            values.put("edition_id", edition.getEditionId());
            values.put("version", edition.getVersion());
            // The caller's string is stored as given rather than re-serialized from the parsed
            // JSON.
            values.put("value", value);

            // edition_id is the match key; an existing row is overwritten in full, including its
            // version.
            if(editionExists(edition.getEditionId())) {
                Log.d("EditionRepository", "Updating Edition : " + edition.getEditionId());
                db.update("editions", values, "edition_id=?", new String[]{ String.valueOf((edition.getEditionId()))});
                Log.d("EditionRepository", "Updated Edition : " + edition.getEditionId());
            } else {
                Log.d("EditionRepository", "Creating Edition : " + edition.getEditionId());
                db.insert("editions", null ,values);
                Log.d("EditionRepository", "Created Edition : " + edition.getEditionId());
            }



            return edition;

        } catch(Exception e) {
            // Any failure is logged with the raw value and rethrown unchecked, so the caller gets
            // no Edition.
            Log.e("EditionRepository", "Error When Creating/Updating event" + value, e);

            throw new RuntimeException(e);
        }
    }

    /**
     * Counts rows for the edition with a raw query; more than zero means it exists.
     */
    private boolean editionExists(int editionId) {
        String query = "Select * from editions where edition_id=?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(editionId)});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    public Edition getEdition(int editionId) {
        Cursor cursor = db.query("editions", columns, "edition_id=?", new String[]{String.valueOf((editionId))}, null, null, null);

        Edition editions = null;
        try{
            // No stored row gives null rather than an exception.
            if(cursor.getCount() <= 0) return editions;
            cursor.moveToFirst();

            String value = cursor.getString(3);

            try{
                editions = new Edition(new JSONObject(value));
            } catch (JSONException e) {
                Log.e("EditionRepository", "Error Parsing JSON event value : " + value, e);
                throw new RuntimeException(e);
            } catch (ParseException e) {
                Log.e("EditionRepository", "Error Parsing DateTime value : " + value, e);
                throw new RuntimeException(e);
            }

        }finally {
            cursor.close();
        }

        return editions;

    }
}
