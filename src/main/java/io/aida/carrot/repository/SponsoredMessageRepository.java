/*
 * Caches the sponsored posts of each edition as one JSON array in the sponsored_messages table.
 * save writes the array text, updating the edition's row if present or inserting one. It returns
 * the posts built from the array it was given rather than rereading the table. findByEditionId
 * reads the single row back and expands its array into one SponsoredPost per element; more than
 * one row throws and none gives an empty list.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.carrot.model.SponsoredPost;
import io.aida.carrot.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SponsoredMessageRepository extends BaseRepository {

    private static final String[] columns = {
            "id",
            "edition_id",
            "value"
    };

    public SponsoredMessageRepository(Context context) {
        super(context);
    }

    public List<SponsoredPost> findByEditionId(int editionId) {
        String selectQuery = String.format("%s=?", "edition_id");

        Cursor cursor = this.db.query("sponsored_messages", columns, selectQuery,
                new String[]{String.valueOf(editionId)}, null, null, null);
        try {
            // readList can handle many rows, but this guard limits the result to one row per
            // edition.
            if (cursor.getCount() > 1) {
                Log.e("SMR", "More than one Edition With the same id found in SponsoredMessages");
                throw new RuntimeException("More than one Edition With the same id found");
            } else if (cursor.getCount() == 1) {
                return this.readList(cursor);
            } else {
                return new ArrayList<>();
            }
        } finally {
            cursor.close();
        }
    }

    public List<SponsoredPost> save(int editionId, JSONArray jsonString) {
        try {

            ContentValues values = new ContentValues();
            values.put("edition_id", editionId);
            values.put("value", jsonString.toString());

            if (this.exists(editionId)) {
                Log.d("SMR", "Updating SponsoredMessage : " + editionId);
                this.db.update("sponsored_messages", values,
                        "edition_id=?", new String[]{String.valueOf(editionId)});
                Log.d("SMR", "Updated SponsoredMessage : " + editionId);
            } else {
                Log.d("SMR", "Creating SponsoredMessage : " + editionId);
                this.db.insert("sponsored_messages", null, values);
                Log.d("SMR", "Created SponsoredMessage : " + editionId);
            }

            // The list is built after the write, so an exception during conversion is rethrown
            // after the row has already been stored.
            return this.toMessages(jsonString);
        } catch (Exception exception) {
            Log.e("SMR", "Error When Creating/Updating SponsoredMessage" + jsonString, exception);
            throw new RuntimeException(exception);
        }
    }

    /**
     * Makes one SponsoredPost per array element in index order; an empty array gives an empty
     * list.
     */
    private List<SponsoredPost> toMessages(JSONArray jsonString) {
        List<SponsoredPost> list = new ArrayList<>();
        for(int i = 0; i < jsonString.length(); i ++) {
            list.add(new SponsoredPost(JsonUtils.getJsonObjectAt(jsonString, i)));
        }

        return list;
    }

    /**
     * Each row's value is parsed as a JSON array and flattened. For example, two rows holding 2
     * and 3 posts give 5, in row order and then array order.
     */
    private List<SponsoredPost> readList(Cursor cursor){
        List<SponsoredPost> sponsoredPosts = new ArrayList<>();
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    JSONArray messages = JsonUtils.parseJsonArray(cursor.getString(2));
                    for(int i = 0; i < messages.length(); i++) {
                        sponsoredPosts.add(new SponsoredPost(JsonUtils.getJsonObjectAt(messages, i)));
                    }

                    cursor.moveToNext();
                }
            }
        } finally {
            // Closes the cursor it was handed, so callers must not use it afterwards.
            cursor.close();
        }

        return sponsoredPosts;
    }

    private boolean exists(int editionId) {
        Cursor cursor = db.rawQuery("Select * from sponsored_messages where edition_id=?",
                new String[]{String.valueOf(editionId)});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }


}
