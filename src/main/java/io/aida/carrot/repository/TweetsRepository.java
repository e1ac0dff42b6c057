/*
 * Keeps a single JSON array of tweets per edition in the tweets table and returns it parsed as a
 * TweetList. saveTweets parses the text first, then updates the edition's row or inserts one,
 * depending on exists.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.carrot.model.TweetList;

import org.json.JSONArray;
import org.json.JSONException;

public class TweetsRepository extends BaseRepository{
    private static final String[] columns = {"id","edition_id","value"};

    public TweetsRepository(Context context){
        super(context);
    }

    public TweetList getTweets(int editionId) {
        String filter = String.format("%s=?","edition_id");
        Cursor cursor = db.query("tweets",columns,filter,new String[]{String.valueOf(editionId)},null,null,null);
        try {
            // A second row for the edition is logged and throws instead of one being picked. No
            // row yields null, not an empty list.
            if (cursor.getCount() > 1){
                Log.e("TweetsRepository","More than one Edition With the same id found in Tweets");
                throw new RuntimeException("More than one Edition With the same id found");
            }
            else if (cursor.getCount()==1){
                cursor.moveToFirst();
                // Index 2 is the value column of this three-column table.
                String text = cursor.getString(2);
                try {
                    // A row whose text is not a JSON array fails, and the text is logged.
                    TweetList tweets = new TweetList(new JSONArray(text));
                    return tweets;
                } catch (JSONException e){
                    Log.e("TweetsRepository","Error Parsing JSON value : " + text,e);
                    throw new RuntimeException(e);
                }
            }
            else return null;
        } finally {
            cursor.close();
        }

    }

    public TweetList saveTweets(int editionId, String text) {
        try{
            // Malformed text throws here, before any write. Every failure in this method is logged
            // with the text and rethrown unchecked.
            TweetList tweetList = new TweetList(new JSONArray(text));
            ContentValues values = new ContentValues();
            values.put("edition_id",editionId);
            values.put("value",text);

            // The check and the write are two separate statements, and the update replaces the
            // whole array with the new text.
            if (exists(editionId)){
                Log.d("TweetsRepository","Updating Tweets : "+ editionId);
                db.update("tweets",values,"edition_id=?",new String[]{String.valueOf(editionId)});
                Log.d("TweetsRepository","Updated Notification : "+ editionId);
            }
            else {
                Log.d("TweetsRepository","Creating Tweets : "+ editionId);
                db.insert("tweets",null,values);
                Log.d("TweetsRepository","Created Tweets : "+ editionId);
            }
            return tweetList;
        }
        catch(Exception e){
            Log.e("TweetsRepository","Error When Creating/Updating Tweets" + text,e);
            throw new RuntimeException(e);
        }    }

    private boolean exists(int editionId) {
        Cursor notifications = db.rawQuery("Select * from tweets where edition_id=?", new String[]{String.valueOf(editionId)});
        boolean exists = notifications.getCount()>0;
        notifications.close();
        return exists;
    }
}
