/*
 * Stores attendee issue reports made on the device in local_attendee_issues and hands back the
 * ones still waiting to be sent. save inserts a row flagged dirty, and loadDirtyIssues reads the
 * dirty rows for one edition and attendee. markSynced clears the flag once an issue is sent, so a
 * caller runs save, then loadDirtyIssues, then markSynced for each issue.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.carrot.model.LocalAttendeeIssue;
import io.aida.carrot.model.LocalAttendeeIssueList;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocalAttendeeIssueRepository extends BaseRepository {


    /**
     * loadDirtyIssues reads cursor columns by their position in this array (0 is identity, 3 to 9
     * run from title to issue_type). Reordering or inserting names here shifts every value it
     * reads.
     */
    private static final String[] columns = new String[] { "identity", "attendee_id", "edition_id", "title", "description", "latitude", "longitude", "path","date", "issue_type", "dirty" };

    public LocalAttendeeIssueRepository(Context context) {
        super(context);
    }

    public void save(int edition_id, String attendee_id, String identity, String title, String description, String latitude, String longitude, String path, String issueType) {
        try {
            ContentValues values = new ContentValues();
            values.put("edition_id", edition_id);
            values.put("attendee_id", attendee_id);
            values.put("identity", identity);
            values.put("path", path);
            values.put("title", title);
            values.put("description", description);
            values.put("latitude", latitude);
            values.put("longitude", longitude);
            values.put("issue_type", issueType);

            // dirty=1 marks the row as unsent, and only markSynced sets it back to 0.
            values.put("dirty", 1);
            // The timestamp is the current device time with milliseconds and a numeric zone
            // offset, stored as text in the date column.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            values.put("date", sdf.format(new Date()));

            // A row with the same edition, attendee and identity is left untouched. The values
            // built above are discarded and nothing is updated.
            if (exists(edition_id, attendee_id, identity)) {
                Log.e("LAIR", "Image exists");
            } else {
                Log.d("LAIR", "Creating LocalAttendeeIssue : " + edition_id);
                db.insert("local_attendee_issues", null, values);
                Log.d("LAIR", "Created LocalAttendeeIssue : " + edition_id);
            }
        } catch (Exception e) {
            Log.e("LAIR", "Error When Creating/Updating Local Attendee Issue" , e);
            // Any exception from the check or the write is logged and rethrown unchecked, so
            // callers see it as a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    private boolean exists(int edition_id, String attendee_id, String identity) {
        Cursor c = db.rawQuery("Select * from local_attendee_issues where edition_id=? AND identity=? AND attendee_id=?", new String[] { String.valueOf(edition_id), identity, attendee_id } );
        boolean exists = (c.getCount() > 0);
        c.close();
        return exists;
    }

    public LocalAttendeeIssueList loadDirtyIssues(int edition_id, String attendee_id) {
        String where = String.format("%s=? AND %s=? AND DIRTY=1", "edition_id", "attendee_id");
        Cursor cursor = db.query("local_attendee_issues", columns, where, new String[]{String.valueOf(edition_id), attendee_id }, null, null, null);
        LocalAttendeeIssueList issues = new LocalAttendeeIssueList();
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Maps positions 0 and 3 to 9 onto the issue. attendee_id and dirty are
                    // selected but not read, and edition_id comes from the argument.
                    issues.add(new LocalAttendeeIssue(edition_id, cursor.getString(0), cursor.getString(3),cursor.getString(4), cursor.getString(5), cursor.getString(6),cursor.getString(7), cursor.getString(8), cursor.getString(9)));
                    cursor.moveToNext();
                }
            }
        } finally {
            cursor.close();
        }
        return issues;
    }

    public void markSynced(LocalAttendeeIssue item) {
        ContentValues values = new ContentValues();
        values.put("dirty", 0);
        String whereClause = "edition_id=? AND identity=?";
        // Matches on edition and identity only, so every row with that pair is cleared whatever
        // its attendee.
        db.update("local_attendee_issues", values, whereClause, new String[]{ String.valueOf(item.getEditionId()), String.valueOf(item.getIdentity()) });
    }
}
