/*
 * Keeps one JSON array of schedule items per edition and topic item id in the topics table and
 * returns it as a ScheduleItemList. getTopic reads by edition and item id. saveTopic parses the
 * text first, then updates or inserts.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.carrot.model.ScheduleItemList;

import org.json.JSONArray;
import org.json.JSONException;

public class TopicsRepository extends BaseRepository{
    private static final String[] columns = {"id","edition_id","item_id","value"};
    public TopicsRepository(Context context){
        super(context);
    }


    public ScheduleItemList getTopic(int editionId, String itemId) {
        String filter = String.format("%s=? AND %s=?","edition_id","item_id");
        Cursor cursor = db.query("topics", columns, filter, new String[]{String.valueOf(editionId),itemId}, null, null, null);

        try {
            // More than one row for the pair throws rather than one being chosen. No row yields
            // null, so callers must check for it.
            if (cursor.getCount() > 1){
                throw new RuntimeException("More than one Item With the same id found");
            }
            else if (cursor.getCount()==1){
                cursor.moveToFirst();
                // Index 3 is the value column.
                String text = cursor.getString(3);
                try {
                    ScheduleItemList topic = new ScheduleItemList(new JSONArray(text));
                    return topic;
                } catch (JSONException e){
                    Log.e("TopicsRepository", "Error Parsing JSON event value : " + text,e);
                    throw new RuntimeException(e);
                }
            }
            else return null;
        } finally {
            cursor.close();
        }
    }

    public ScheduleItemList saveTopic(int editionId, String topicId, String text) {

        try{
            // Parsing before the write means malformed text throws without touching the table. Any
            // failure is logged with the text and rethrown unchecked.
            ScheduleItemList topic = new ScheduleItemList(new JSONArray(text));
            ContentValues values = new ContentValues();
            values.put("edition_id",editionId);
            values.put("item_id",topicId);
            values.put("value",text);

            // The existence check and the update match on item_id alone. A row saved for this id
            // under another edition is therefore updated, edition_id included, instead of a second
            // row being added.
            if (exists(topicId)){
                Log.d("TopicsRepository","Updating Topic : " + topicId);
                db.update("topics",values,"item_id=?",new String[]{String.valueOf(topicId)});
                Log.d("TopicsRepository","Updated Topic : " + topicId);
            }
            else {
                Log.d("TopicsRepository","Creating Topic : " + topicId);
                db.insert("topics",null,values);
                Log.d("TopicsRepository","Created Topic : " + topicId);
            }
            return topic;
        }
        catch(Exception e){
            Log.e("TopicsRepository","Error When Creating/Updating Topics" + text,e);
            throw new RuntimeException(e);
        }
    }

    private boolean exists(String topicId) {
        Cursor issues = db.rawQuery("Select * from topics where item_id=?", new String[]{String.valueOf(topicId)});
        boolean exists = issues.getCount()>0;
        issues.close();
        return exists;
    }
}
