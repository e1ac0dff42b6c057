/*
 * Stores one JSON array of quizzes per edition in the quizzes table and returns it wrapped as an
 * ItemList. save writes the array as text together with a fresh random UUID in quiz_id. It updates
 * the edition's row when one exists and inserts one otherwise. findByEditionId reads the value
 * back, throws on more than one row for an edition and gives an empty ItemList when there is none.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.carrot.model.ItemList;
import io.aida.carrot.utils.JsonUtils;

import java.util.UUID;

import org.json.JSONArray;

public class QuizRepository extends BaseRepository {

    /**
     * value sits at index 2 here, ahead of quiz_id, and findByEditionId reads it by that position.
     */
    private static final String[] columns = {
            "id",
            "edition_id",
            "value",
            "quiz_id"
    };

    public QuizRepository(Context context) {
        super(context);
    }


    public ItemList findByEditionId(int editionId) {
        String selectQuery = String.format("%s=?", "edition_id");

        Cursor cursor = this.db.query("quizzes", columns, selectQuery, new String[]{String.valueOf(editionId)}, null, null, null);
        try {
            // The finally block closes the cursor on this throw as well as on both returns.
            if (cursor.getCount() > 1) {
                Log.e("QuizzesRepository", "More than one Edition With the same id found in Quizzes");
                throw new RuntimeException("More than one Edition With the same id found");
            } else if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                String json = cursor.getString(2);
                return new ItemList(JsonUtils.parseJsonArray(json));
            } else {
                return new ItemList();
            }
        } finally {
            cursor.close();
        }
    }

    public ItemList save(int editionId, JSONArray quizArray) {
        try {

            // Built before any write, so an exception from it skips the database step entirely.
            ItemList quizzes = new ItemList(quizArray);

            ContentValues values = new ContentValues();
            values.put("edition_id", editionId);
            values.put("value", quizArray.toString());
            // A new UUID is generated on every call, so an update also replaces the edition's
            // existing quiz_id.
            values.put("quiz_id", UUID.randomUUID().toString());

            if (this.exists(editionId)) {
                Log.d("QuizzesRepository", "Updating Quiz : " + editionId);
                this.db.update("quizzes", values, "edition_id=?", new String[]{String.valueOf(editionId)});
                Log.d("QuizzesRepository", "Updated Quiz : " + editionId);
            } else {
                Log.d("QuizzesRepository", "Creating Quiz : " + editionId);
                this.db.insert("quizzes", null, values);
                Log.d("QuizzesRepository", "Created Quiz : " + editionId);
            }

            return quizzes;
        } catch (Exception exception) {
            Log.e("TopicsRepository", "Error When Creating/Updating Quizzes" + quizArray, exception);
            throw new RuntimeException(exception);
        }
    }

    private boolean exists(int editionId) {
        Cursor cursor = db.rawQuery("Select * from quizzes where edition_id=?", new String[]{String.valueOf(editionId)});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

}
