/*
 * Keeps one JSON array text per edition and attendee in the attendee_issues table and returns it
 * as an AgedItemList. saveIssue parses the text before writing, then uses exists to choose between
 * update and insert, so each pair keeps a single row for getIssue to read.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.carrot.model.AgedItemList;
import io.aida.carrot.utils.JsonUtils;

import org.json.JSONArray;

public class AttendeeIssuesRepository extends BaseRepository{
    private static final String[] columns = {"id","edition_id","attendee_id","value"};

    public AttendeeIssuesRepository(Context context){
        super(context);
    }


    public AgedItemList getIssue(int editionId,String attendeeId){
        String filter = String.format("%s=? AND %s=?","edition_id","attendee_id");
        Cursor cursor = db.query("attendee_issues",columns,filter,new String[]{String.valueOf(editionId),attendeeId},null,null,null);
        try {
            // Two or more rows for the pair throw instead of one being picked. No row yields an
            // empty AgedItemList, not null.
            if (cursor.getCount() > 1){
                throw new RuntimeException("More than one Item With the same id found");
            }
            else if (cursor.getCount()==1){
                cursor.moveToFirst();
                // Index 3 is value in the columns array.
                String text = cursor.getString(3);

                return new AgedItemList(JsonUtils.parseJsonArray(text));
            }
            else return new AgedItemList();
        } finally {
            cursor.close();
        }
    }

    public AgedItemList saveIssue(int editionId, String attendeeId, String text) {
        try {


            // Parsing first means malformed text throws before anything is written. The exception
            // is logged with the text and rethrown unchecked.
            AgedItemList issue = new AgedItemList(new JSONArray(text));

            ContentValues values = new ContentValues();
            values.put("edition_id", editionId);
            values.put("attendee_id", attendeeId);
            values.put("value", text);


            // The existence check and the write are separate statements with no transaction around
            // them.
            if (exists(editionId,attendeeId)) {
                Log.d("AIR", "Updating AI : " + attendeeId );
                db.update("attendee_issues", values, "edition_id=? AND attendee_id=?", new String[]{String.valueOf(editionId), attendeeId});
                Log.d("AIR", "Updated AI : " + attendeeId );

            } else {
                Log.d("AIR", "Creating AI : " + attendeeId );
                db.insert("attendee_issues", null, values);
                Log.d("AIR", "Created AI : " + attendeeId );
            }
            return issue;
        } catch (Exception e) {
            Log.e("AIR", "Error When Creating/Updating AI" + text,e);
            throw new RuntimeException(e);
        }
    }

    private boolean exists(int editionId, String attendeeId) {
        Cursor issues = db.rawQuery("Select * from attendee_issues where edition_id=? AND attendee_id=?", new String[]{String.valueOf(editionId), attendeeId});
        boolean exists = issues.getCount() > 0;
        issues.close();
        return exists;
    }
}
