/*
 * Keeps one JSON array of user images per edition in the user_images table and returns it as a
 * UserImageList. getUserImage reads the edition's single row through JsonUtils. saveUserImage
 * parses with JSONArray before writing, then updates or inserts depending on exists.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.carrot.model.UserImageList;
import io.aida.carrot.utils.JsonUtils;

import org.json.JSONArray;

public class UserImagesRepository extends BaseRepository {
    private static final String[] columns = {"id","edition_id","value"};
    public UserImagesRepository(Context context){
        super(context);
    }

    public UserImageList getUserImage(int editionId){
        String filter = String.format("%s=?","edition_id");
        Cursor cursor = db.query("user_images",columns,filter,new String[]{String.valueOf(editionId)},null,null,null);
        try {
            // More than one row for the edition throws rather than one being chosen. With no row,
            // an empty UserImageList is returned, so callers need no null check.
            if (cursor.getCount() > 1){
                throw new RuntimeException("More than one UserImage With the same id found");
            }
            else if (cursor.getCount()==1){
                cursor.moveToFirst();
                String text = cursor.getString(2);
                return new UserImageList(JsonUtils.parseJsonArray(text));
            }
            else return new UserImageList();
        } finally {
            cursor.close();
        }
    }

    public UserImageList saveUserImage(int editionId, String text){
        try{
            // Malformed text throws here, before the table is touched; the catch logs the text and
            // rethrows unchecked.
            UserImageList userImageList = new UserImageList(new JSONArray(text));

            ContentValues values = new ContentValues();
            values.put("edition_id",editionId);
            values.put("value",text);

            // The existence test and the write are separate statements, and the update replaces
            // the whole stored array.
            if (exists(editionId)){
                Log.d("UserImagesRepository","Updating UserImage : "+ editionId);
                db.update("user_images",values,"edition_id=?",new String[]{String.valueOf(editionId)});
                Log.d("UserImagesRepository","Updated UserImage : "+ editionId);

            }
            else {
                Log.d("UserImagesRepository","Creating UserImage : "+ editionId);
                db.insert("user_images",null,values);
                Log.d("UserImagesRepository","Created UserImage : "+ editionId);
            }
            return userImageList;
        }
        catch (Exception e){
            Log.e("UserImagesRepository","Error When Creating/Updating UserImages" + text,e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Only whether at least one row exists matters; the cursor is closed before returning.
     */
    private boolean exists(int editionId) {
        Cursor notifications = db.rawQuery("Select * from user_images where edition_id=?", new String[]{String.valueOf(editionId)});
        boolean exists = notifications.getCount()>0;
        notifications.close();
        return exists;
    }
}
