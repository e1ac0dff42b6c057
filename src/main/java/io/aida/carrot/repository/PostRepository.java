/*
 * Caches one JSON array of posts per edition in the posts table and returns it as a PostList. save
 * parses the text before writing, so text that is not a JSON array fails without touching the
 * table. It then updates the edition's row if one is present or inserts one. findByEditionId reads
 * that row's value back and gives an empty PostList when the edition has none.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.carrot.model.PostList;
import io.aida.carrot.utils.JsonUtils;

import org.json.JSONArray;

public class PostRepository extends BaseRepository {

    /**
     * Cursor reads use these positions, so value is index 2. Reordering the array changes what the
     * getString calls return.
     */
    private static final String[] columns = {
            "id",
            "edition_id",
            "value"
    };

    public PostRepository(Context context) {
        super(context);
    }


    public PostList findByEditionId(int editionId) {
        String selectQuery = String.format("%s=?", "edition_id");

        Cursor cursor = this.db.query("posts", columns, selectQuery, new String[]{String.valueOf(editionId)}, null, null, null);
        try {
            // Throws when an edition has more than one row; the finally block still closes the
            // cursor.
            if (cursor.getCount() > 1) {
                throw new RuntimeException("More than one Post With the same id found");
            } else if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                String json = cursor.getString(2);
                return new PostList(JsonUtils.parseJsonArray(json));
            } else {
                return new PostList();
            }
        } finally {
            cursor.close();
        }
    }

    public PostList save(int editionId, String jsonString) {
        try {

            PostList posts = new PostList(new JSONArray(jsonString));

            ContentValues values = new ContentValues();
            values.put("edition_id", editionId);
            values.put("value", jsonString);

            // Upserts by checking first. The check and the write are separate statements, so
            // callers that need them atomic can wrap save in the base class transaction methods.
            if (this.exists(editionId)) {
                Log.d("PostsRepository", "Updating Post : " + editionId);
                this.db.update("posts", values, "edition_id=?", new String[]{String.valueOf(editionId)});
                Log.d("PostsRepository", "Updated Post : " + editionId);
            } else {
                Log.d("PostsRepository", "Creating Post : " + editionId);
                this.db.insert("posts", null, values);
                Log.d("PostsRepository", "Created Post : " + editionId);
            }

            return posts;
        } catch (Exception exception) {
            Log.e("PostsRepository", "Error When Creating/Updating Posts" + jsonString, exception);
            throw new RuntimeException(exception);
        }
    }


    private boolean exists(int editionId) {
        Cursor cursor = db.rawQuery("Select * from posts where edition_id=?", new String[]{String.valueOf(editionId)});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

}
