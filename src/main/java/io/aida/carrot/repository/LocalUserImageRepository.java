/*
 * Keeps photos the user captured on the device in local_user_images until they are uploaded. save
 * records a path and caption as a dirty row, and loadDirtyImages returns the unsent rows for one
 * edition and attendee. markSynced clears the dirty flag for an image that has been sent.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.carrot.model.LocalUserImage;
import io.aida.carrot.model.LocalUserImageList;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocalUserImageRepository extends BaseRepository {

    /**
     * Positions matter, because loadDirtyImages reads identity at 0, path at 3, caption at 4 and
     * date at 5.
     */
    private static final String[] columns = new String[] { "identity", "attendee_id", "edition_id", "path", "caption", "date", "dirty" };

    public LocalUserImageRepository(Context context) {
        super(context);
    }

    public void save(int edition_id, String attendee_id, String identity, String path, String caption) {
        try {
            ContentValues values = new ContentValues();
            values.put("edition_id", edition_id);
            values.put("attendee_id", attendee_id);
            values.put("identity", identity);
            values.put("path", path);
            values.put("caption", caption);
            // New rows start dirty so that loadDirtyImages picks them up.
            values.put("dirty", 1);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            values.put("date", sdf.format(new Date()));

            // Duplicates are skipped rather than updated, so a second save with the same edition,
            // attendee and identity keeps the first path, caption and date. identity is not UNIQUE
            // in this table, so this check is the only guard against duplicates.
            if (exists(edition_id, attendee_id, identity)) {
                Log.e("LUIR", "Image exists");
            } else {
                Log.d("LUIR", "Creating LocalUserImage : " + edition_id);
                db.insert("local_user_images", null, values);
                Log.d("LUIR", "Created LocalUserImage : " + edition_id);
            }
        } catch (Exception e) {
            Log.e("LUIR", "Error When Creating/Updating Local User Image" , e);
            // Errors are logged under this class's tag and rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    private boolean exists(int edition_id, String attendee_id, String identity) {
        Cursor c = db.rawQuery("Select * from local_user_images where edition_id=? AND identity=? AND attendee_id=?", new String[] { String.valueOf(edition_id), identity, attendee_id } );
        boolean exists = (c.getCount() > 0);
        c.close();
        return exists;
    }

    public LocalUserImageList loadDirtyImages(int edition_id, String attendee_id) {
        String where = String.format("%s=? AND %s=? AND DIRTY=1", "edition_id", "attendee_id");
        Cursor cursor = db.query("local_user_images", columns, where, new String[]{String.valueOf(edition_id), attendee_id }, null, null, null);
        LocalUserImageList images = new LocalUserImageList();
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // attendee_id and dirty are selected but not read, and the edition comes from
                    // the argument.
                    images.add(new LocalUserImage(edition_id, cursor.getString(0), cursor.getString(3), cursor.getString(4), cursor.getString(5)));
                    cursor.moveToNext();
                }
            }
        } finally {
            cursor.close();
        }
        return images;
    }

    public void markSynced(LocalUserImage item) {
        ContentValues values = new ContentValues();
        values.put("dirty", 0);
        String whereClause = "edition_id=? AND identity=?";
        // Clears dirty for every row with this edition and identity, whatever its attendee.
        db.update("local_user_images", values, whereClause, new String[]{ String.valueOf(item.getEditionId()), String.valueOf(item.getIdentity()) });
    }
}
