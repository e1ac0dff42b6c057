/*
 * Keeps the full list of connection requests as one JSON array string in a single row of the
 * connects table. saveConnects overwrites that row, or creates it the first time, and returns the
 * parsed list. getConnects parses the stored array back into ConnectionRequest objects.
 * getConnectId finds the row to overwrite by taking the id of the first row.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.carrot.model.ConnectionRequest;
import io.aida.carrot.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ConnectsRepository extends BaseRepository {

    /**
     * readConnects reads "value" at index 1 and getConnectId reads "id" at index 0, so this order
     * must not change.
     */
    private static final String[] columns = {"id", "value"};

    public ConnectsRepository(Context context) {
        super(context);
    }

    public List<ConnectionRequest> getConnects(){
        Cursor cursor = db.query("connects", columns, null, null, null, null, null);
        return readConnects(cursor);

    }

    public List<ConnectionRequest> saveConnects(JSONArray connects) {
        try{
            ContentValues values = new ContentValues();
            values.put("value", connects.toString());

            // A null id means the table is empty, so the first save inserts and later saves update
            // that same row.
            Integer id = getConnectId();

            Log.d("ConnectsRepository", "Creating/Updating connects");

            if(id != null) {
                db.update("connects", values, String.format("%s=?", "id"), new String[]{id.toString()});
            } else {
                db.insert("connects", null ,values);
            }

            Log.d("ConnectsRepository", "Created/Updated connects");

            return parseConnects(connects);

        } catch(Exception e) {
            Log.e("ConnectsRepository", "Error When Creating/Updating connects" + connects, e);

            throw new RuntimeException(e);
        }
    }

    /**
     * Builds one ConnectionRequest per array element, keeping array order.
     */
    private List<ConnectionRequest> parseConnects(JSONArray connects) {
        List<ConnectionRequest> connectionRequests = new ArrayList<>();
        for(int i = 0; i < connects.length(); i++){
            connectionRequests.add(new ConnectionRequest(JsonUtils.getJsonObjectAt(connects, i)));
        }
        return connectionRequests;
    }


    private List<ConnectionRequest> readConnects(Cursor cursor) {
        try {
            List<ConnectionRequest> connects;
            String json = null;
            try {
                // Only the first row is read, the single row saveConnects keeps; an empty table
                // gives an empty list.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    json = cursor.getString(1);
                    connects = parseConnects(new JSONArray(json));
                } else {
                    connects = new ArrayList<>();
                }
            } catch (JSONException e) {
                Log.e("ConnectsRepository", "Error Parsing JSON value : " + json, e);
                throw new RuntimeException(e);
            }

            return connects;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the primary key of the first row, or null when the table is empty.
     */
    private Integer getConnectId() {
        Cursor cursor =  db.query("connects", columns, null, null, null, null, null);
        Integer id = null;
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            id = cursor.getInt(0);
        }
        cursor.close();
        return id;
    }

}
