/*
 * Caches chat messages per connect as one JSON array string in the connect_messages table, keyed
 * by connect_id. saveMessages writes the whole array for a connect and returns it parsed.
 * getMessagesByConnect reads the stored array back and parses it the same way through
 * parseMessages. Failures while writing or parsing are logged and rethrown as RuntimeException.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.carrot.model.ChatMessage;
import io.aida.carrot.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ConnectMessagesRepository extends BaseRepository {

    /**
     * readMessages reads the JSON from index 2, the "value" column, so this order must not change.
     */
    private static final String[] columns = {"id", "connect_id", "value"};

    public ConnectMessagesRepository(Context context) {
        super(context);
    }

    public List<ChatMessage> getMessagesByConnect(int connectId) {
        Cursor cursor = db.query("connect_messages", columns, String.format("%s = ?", "connect_id"),
                new String[]{String.valueOf(connectId)}, null, null, null);
        return readMessages(cursor);
    }

    /**
     * Replaces the whole stored array for the connect rather than merging into it; the returned
     * list is parsed from the argument, not re-read from the table.
     */
    public List<ChatMessage> saveMessages(int connectId, JSONArray connectMessages) {
        try{
            ContentValues values = new ContentValues();
            values.put("connect_id", String.valueOf(connectId));
            values.put("value", connectMessages.toString());

            // The row is matched on connect_id, not on its primary key, so insert is used only
            // when no row for this connect exists yet.
            boolean existed = messagesExist(connectId);

            Log.d("CMR", "Creating/Updating connectMessages");

            if(existed) {
                db.update("connect_messages", values, String.format("%s = ?", "connect_id"), new String[]{String.valueOf((connectId))});
            } else {
                db.insert("connect_messages", null ,values);
            }

            Log.d("CMR", "Created/Updated connectMessages");

            return parseMessages(connectMessages);

        } catch(Exception e) {
            Log.e("CMR", "Error When Creating/Updating connectMessages for connectId: " +connectId+ " connectMEssages:" + connectMessages, e);

            throw new RuntimeException(e);
        }
    }

    /**
     * Reads all columns just to count the matching rows; any count above zero means an update is
     * needed.
     */
    private boolean messagesExist(int connectId) {
        Cursor cursor = db.query("connect_messages", columns, String.format("%s = ?", "connect_id"), new String[]{String.valueOf(connectId)}, null, null, null);
        try{
            return cursor.getCount() > 0;
        }finally {
            cursor.close();
        }
    }

    private List<ChatMessage> readMessages(Cursor cursor) {
        try {
            List<ChatMessage> messages;
            String json = null;
            try {
                // Only the first matching row is read; no row gives an empty list rather than
                // null.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    json = cursor.getString(2);
                    messages = parseMessages(new JSONArray(json));
                } else {
                    messages = new ArrayList<>();
                }
            } catch (JSONException e) {
                Log.e("CMR", "Error Parsing JSON value : " + json, e);
                throw new RuntimeException(e);
            }
            return messages;
        } finally {
            cursor.close();
        }
    }

    /**
     * Each array element becomes one ChatMessage in array order; an empty array yields an empty
     * list.
     */
    private List<ChatMessage> parseMessages(JSONArray connectMessages) {
        List<ChatMessage> messages = new ArrayList<>();
        for (int i = 0; i < connectMessages.length(); i++){
            messages.add(new ChatMessage(JsonUtils.getJsonObjectAt(connectMessages, i)));
        }
        return messages;
    }
}
