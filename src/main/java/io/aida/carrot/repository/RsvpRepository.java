/*
 * Stores one RSVP status per edition in the rsvps table with a dirty flag. save upserts the
 * edition's row with dirty set to 1, findDirty lists rows still flagged, and markClean resets the
 * flag for that edition. findByEditionIds fetches the rows for several editions in one IN query
 * built from the base class placeholders. readList turns each cursor row into an Rsvp and closes
 * the cursor.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.carrot.model.Rsvp;

import java.util.ArrayList;
import java.util.List;

public class RsvpRepository extends BaseRepository {

    private static final String[] columns = {
            "id",
            "edition_id",
            "status",
            "dirty"
    };

    public RsvpRepository(Context context) {
        super(context);
    }

    public List<Rsvp> findByEditionIds(int[] editionIds) {

        // The empty case returns early because buildPlaceholders throws for zero.
        if(editionIds.length == 0) {
            return new ArrayList<>();
        }

        else {

            String[] editionIdString = new String[editionIds.length];
            for(int i = 0; i < editionIds.length; i ++) {
                editionIdString[i] = String.valueOf(editionIds[i]);
            }
            // For example, ids {4, 7} give "edition_id IN (?,?)" bound to "4" and "7". Ids with no
            // row are simply absent from the result.
            String selectWhere = String.format("%s IN (" + this.buildPlaceholders(editionIdString.length) + ")", "edition_id");

            Cursor cursor = this.db.query("rsvps", columns, selectWhere, editionIdString, null, null, null);

            return readList(cursor);
        }

    }


    public Rsvp save(int editionId, String status) {
        try {

            // The third argument is the dirty value, matching the 1 written to the row; readList
            // passes the dirty column in that position.
            Rsvp rsvp = new Rsvp(editionId, status, 1);

            ContentValues values = new ContentValues();
            values.put("edition_id", editionId);
            values.put("status", status);
            values.put("dirty", 1);



            // Rows are keyed by edition_id, so a later status for the same edition replaces the
            // earlier one.
            if (this.exists(editionId)) {
                Log.d("RsvpsRepository", "Updating Rsvp : " + editionId);
                this.db.update("rsvps", values, "edition_id=?", new String[]{String.valueOf(editionId)});
                Log.d("RsvpsRepository", "Updated Rsvp : " + editionId);
            } else {
                Log.d("RsvpsRepository", "Creating Rsvp : " + editionId);
                this.db.insert("rsvps", null, values);
                Log.d("RsvpsRepository", "Created Rsvp : " + editionId);
            }

            return rsvp;
        } catch (Exception exception) {
            Log.e("RsvpsRepository", String.format("Error When Creating/Updating Rsvp for edition: %s with status: %s", editionId, status), exception);
            throw new RuntimeException(exception);
        }
    }

    public void markClean(Rsvp rsvp) {
        ContentValues values = new ContentValues();
        values.put("dirty", 0);
        this.db.update("rsvps", values, "edition_id='" + rsvp.getEditionId() + "'", null);
    }

    public List<Rsvp> findDirty() {
        Cursor cursor = this.db.query("rsvps", columns, "DIRTY=1", null, null, null, null);
        return this.readList(cursor);
    }

    private boolean exists(int editionId) {
        Cursor cursor = db.rawQuery("Select * from rsvps where edition_id=?", new String[]{String.valueOf(editionId)});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    private List<Rsvp> readList(Cursor cursor){
        List<Rsvp> rsvps = new ArrayList<>();
        if(cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                // Positions follow the columns array: edition_id 1, status 2, dirty 3.
                rsvps.add(new Rsvp(cursor.getInt(1), cursor.getString(2), cursor.getInt(3)));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return rsvps;
    }

}
