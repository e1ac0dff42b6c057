/*
 * Caches each edition's poll list as one JSON array string in the polls table. save builds a
 * PollList from the array, writes the array text by updating the edition's row or inserting one,
 * and returns the list. getByEdition parses that text back into a PollList.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.carrot.model.PollList;
import io.aida.carrot.utils.JsonUtils;

import org.json.JSONArray;

public class PollRepository extends BaseRepository {

    private static final String[] columns = new String[]{"id", "edition_id", "value"};

    public PollRepository(Context context) {
        super(context);
    }

    public PollList getByEdition(int edition_id) {
        String where = String.format("%s=?", "edition_id");
        Cursor cursor = db.query("polls", columns, where, new String[]{String.valueOf(edition_id)}, null, null, null);
        try {
            // polls.edition_id is not UNIQUE, so two rows for one edition are possible, and that
            // case throws rather than choosing one.
            if (cursor.getCount() > 1) {
                Log.e("PollsRepository", "More than one Edition With the same id found in Polls");
                throw new RuntimeException("More than one Edition With the same id found");
            } else if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                String json = cursor.getString(2);
                return new PollList(JsonUtils.parseJsonArray(json));
            } else {
                // An edition that was never saved gives an empty list, not null.
                return new PollList();
            }
        } finally {
            cursor.close();
        }
    }

    public PollList save(int edition_id, JSONArray pollsJson) {
        try {
            // The list is built before the write, so if building it throws, the table is left
            // unchanged.
            PollList polls = new PollList(pollsJson);
            ContentValues values = new ContentValues();
            values.put("edition_id", edition_id);
            // The stored text is the array's toString(), which getByEdition later parses back
            // through JsonUtils.parseJsonArray.
            values.put("value", pollsJson.toString());

            // Updating when a row exists keeps one row per edition, as getByEdition requires.
            if (exists(edition_id)) {
                Log.d("PollsRepository", "Updating Poll : " + edition_id);
                db.update("polls", values, "edition_id=?", new String[]{String.valueOf(edition_id)});
                Log.d("PollsRepository", "Updated Poll : " + edition_id);
            } else {
                Log.d("PollsRepository", "Creating Poll : " + edition_id);
                db.insert("polls", null, values);
                Log.d("PollsRepository", "Created Poll : " + edition_id);
            }
            return polls;
        } catch (Exception e) {
            Log.e("TopicsRepository", "Error When Creating/Updating Polls" + pollsJson, e);
            throw new RuntimeException(e);
        }
    }

    private boolean exists(int edition_id) {
        Cursor c = db.rawQuery("Select * from polls where edition_id=?", new String[]{String.valueOf(edition_id)});
        boolean exists = (c.getCount() > 0);
        c.close();
        return exists;
    }
}
