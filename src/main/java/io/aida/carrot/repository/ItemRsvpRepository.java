/*
 * Records an RSVP status per item as a small JSON value in item_rsvps, keyed by the pair of
 * edition_id and item_identity, with a dirty flag that stays 1 until the row is marked clean.
 * saveItemRsvp writes or overwrites the status and sets the flag. getDirtyItemRsvps returns the
 * flagged rows, and markItemRsvpClean clears the flag for one pair. readItemRsvps turns each row
 * back into a Status.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.carrot.model.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemRsvpRepository extends BaseRepository {


    /**
     * readItemRsvps reads by index, taking value from 3 and dirty from 4, so this order must stay
     * as is.
     */
    private static final String[] columns = {"id", "edition_id", "item_identity", "value", "dirty"};

    public ItemRsvpRepository(Context context) {
        super(context);
    }


    public List<Status> getItemRsvps(String[] identities) {
        // An empty array returns early so no "IN ()" clause is built; the identities are passed
        // directly as the selection arguments, one per placeholder.
        if(identities.length == 0) return new ArrayList<>();
        String where = String.format("%s IN (" + buildPlaceholders(identities.length) + ")", "item_identity");
        Cursor cursor = db.query("item_rsvps", columns, where, identities, null, null, null);
        return readItemRsvps(cursor);
    }

    public Status saveItemRsvp(int editionId, String itemIdentity, String status) {
        try{
            JSONObject value = new JSONObject();
            // The stored value is a JSON object with a single "status" key, for example
            // {"status":"going"} for status "going".
            value.put("status", status);

            // The returned Status describes the row as written, with dirty set to 1.
            Status itemRsvp = new Status(editionId, itemIdentity, 1, value);

            ContentValues values = new ContentValues();

            values.put("edition_id", editionId);
            values.put("item_identity", itemIdentity);
            values.put("dirty", 1);
            values.put("value", value.toString());



            // Both edition_id and item_identity must match, so the same item under two editions
            // keeps two separate rows.
            if(itemRsvpExists(editionId, itemIdentity)) {
                Log.d("IRR", "Updating Item Rsvp : " + editionId);
                db.update("item_rsvps", values, String.format("%s=? AND %s=?", "edition_id", "item_identity"), new String[]{ String.valueOf(editionId), itemIdentity});
                Log.d("IRR", "Updated Item Rsvp : " + editionId);
            } else {
                Log.d("IRR", "Creating Item Rsvp : " + editionId);
                db.insert("item_rsvps", null ,values);
                Log.d("IRR", "Created Item Rsvp : " + editionId);
            }
            return itemRsvp;
        } catch(Exception e) {
            Log.e("IRR", String.format("Error When Creating/Updating ItemRsvp for edition: %s, itemIdentity: %s with status: %s", editionId, itemIdentity, status), e);

            throw new RuntimeException(e);
        }
    }

    /**
     * Clears the flag only for the row with this Status's edition id and item identity.
     */
    public void markItemRsvpClean(Status rsvp){
        ContentValues values = new ContentValues();
        values.put("dirty", 0);

        db.update("item_rsvps", values, String.format("%s=? AND %s=?",
                "edition_id", "item_identity"), new String[]{String.valueOf(rsvp.getEditionId()), rsvp.getItemIdentity()});
    }

    public List<Status> getDirtyItemRsvps() {
        Cursor cursor = db.query("item_rsvps", columns, "DIRTY=1", null, null, null,  null);
        return readItemRsvps(cursor);
    }

    private boolean itemRsvpExists(int editionId, String itemIdentity) {
        String query = "Select * from item_rsvps where " + String.format("%s=? AND %s=?", "edition_id", "item_identity");
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(editionId), itemIdentity});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    private List<Status> readItemRsvps(Cursor cursor) {
        List<Status> itemRsvps = new ArrayList<>();
        try {
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    // Constructor arguments are edition_id, item_identity, dirty, then the parsed
                    // value, the same order saveItemRsvp uses.
                    itemRsvps.add(new Status(cursor.getInt(1), cursor.getString(2), cursor.getInt(4), new JSONObject(cursor.getString(3))));
                    cursor.moveToNext();
                }
            }
        } catch(JSONException e){
            // Any stored value that is not valid JSON aborts the whole read with an unchecked
            // exception; the finally block still closes the cursor.
            Log.e("IRR", "Error converting to json", e);
            throw new RuntimeException(e);
        }finally {
            cursor.close();
        }
        return itemRsvps;
    }
}
