/*
 * Saves a feedback JSON object per item in the ratings table and uses a dirty flag to track which
 * ones still need handling. save parses the JSON first, then updates the row for the item id if
 * one exists or inserts a new one, always with dirty set to 1. findDirty returns every dirty row
 * as Feedback, and markClean resets the flag. findRating loads one item's feedback for an edition,
 * or null.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.carrot.model.Feedback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingRepository extends BaseRepository {

    /**
     * Reads depend on these positions: edition_id 1, item_id 2, value 3.
     */
    private static final String[] columns = {
            "id",
            "edition_id",
            "item_id",
            "value",
            "dirty"
    };

    public RatingRepository(Context context) {
        super(context);
    }

    public Feedback findRating(int editionId, String itemId) {
        String selectQuery = String.format("%s=? AND %s=?", "edition_id", "item_id");

        Cursor cursor = this.db.query("ratings", columns, selectQuery, new String[]{String.valueOf(editionId), itemId}, null, null, null);
        try {
            // Throws when the edition and item pair matches more than one row; the finally block
            // closes the cursor either way.
            if (cursor.getCount() > 1) {
                throw new RuntimeException("More than one Attendee Item With the same id found");
            } else if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                String json = cursor.getString(3);
                try {
                    return new Feedback(editionId, itemId, new JSONObject(json));
                } catch (JSONException exception) {
                    Log.e("RatingsRepository", "Error Parsing JSON value : " + json, exception);
                    throw new RuntimeException(exception);
                }
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }


    public Feedback save(int editionId, String itemId, String jsonString) {
        try {

            Feedback feedback = new Feedback(editionId, itemId, new JSONObject(jsonString));

            ContentValues values = new ContentValues();
            values.put("edition_id", editionId);
            values.put("item_id", itemId);
            values.put("value", jsonString);
            // Every save marks the row dirty again, so a rating that was already cleaned is
            // returned by findDirty after it changes.
            values.put("dirty", 1);

            // Existence and the update use item_id only. A rating saved for the same item under
            // another edition therefore overwrites that row, including its edition_id.
            if (this.exists(itemId)) {
                Log.d("RatingsRepository", "Updating Rating : " + itemId);
                this.db.update("ratings", values, "item_id=?", new String[]{String.valueOf(itemId)});
                Log.d("RatingsRepository", "Updated Rating : " + itemId);
            } else {
                Log.d("RatingsRepository", "Creating Rating : " + itemId);
                this.db.insert("ratings", null, values);
                Log.d("RatingsRepository", "Created Rating : " + itemId);
            }

            return feedback;
        } catch (Exception exception) {
            Log.e("RatingsRepository", "Error When Creating/Updating Rating" + jsonString, exception);
            throw new RuntimeException(exception);
        }
    }

    private boolean exists(String itemId) {
        Cursor cursor = db.rawQuery("Select * from ratings where item_id=?", new String[]{String.valueOf(itemId)});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    public List<Feedback> findDirty() {
        try {
            // SQLite column names are case-insensitive, so DIRTY matches the dirty column.
            Cursor cursor = this.db.query("ratings", columns, "DIRTY=1", null, null, null, null);
            List<Feedback> ratings = new ArrayList<>();

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    String value = cursor.getString(3);
                    ratings.add(new Feedback(cursor.getInt(1), cursor.getString(2), new JSONObject(value)));
                    cursor.moveToNext();
                }
            }
            cursor.close();
            return ratings;
        } catch (JSONException exception) {
            Log.e("AttendeeItemRepository", "Error When getting Dirty Ratings", exception);
            throw new RuntimeException(exception);
        }
    }

    public void markClean(Feedback feedback) {
        ContentValues values = new ContentValues();
        values.put("dirty", 0);
        // Clears dirty on rows whose item_id equals the feedback's getTitle() value.
        this.db.update("ratings", values, "item_id=?", new String[]{String.valueOf(feedback.getTitle())});
    }
}
