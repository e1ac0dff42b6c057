/*
 * Caches notification lists per edition as raw JSON text in the notifications table. save parses
 * the JSON, updates the edition's row or inserts one, and returns the parsed list. getByEdition
 * and getByEditions read the stored text back and rebuild NotificationItemList objects through
 * fromCursor, which also closes the cursor it is given.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.carrot.model.NotificationItemList;
import io.aida.carrot.utils.JsonUtils;

import org.json.JSONArray;

public class NotificationRepository extends BaseRepository {

    private static final String[] columns = new String[]{"id", "edition_id", "value"};

    public NotificationRepository(Context context) {
        super(context);
    }

    public NotificationItemList getByEdition(int edition_id) {
        String where = String.format("%s=?", "edition_id");
        Cursor cursor = db.query("notifications", columns, where, new String[]{String.valueOf(edition_id)}, null, null, null);
        try {
            // The table has no UNIQUE key on edition_id, so a duplicate row is possible, and it is
            // raised as an error rather than merged.
            if (cursor.getCount() > 1) {
                Log.e("NotificationsRepository", "More than one Edition With the same id found in Notifications");
                throw new RuntimeException("More than one Edition With the same id found");
            } else if (cursor.getCount() == 1) {
                // fromCursor moves to the first row itself, so no moveToFirst is needed here.
                return fromCursor(cursor);
            } else {
                return new NotificationItemList();
            }
        } finally {
            cursor.close();
        }
    }

    public NotificationItemList getByEditions(int[] editionIds) {
        // An empty array returns an empty list without running any query.
        if (editionIds.length == 0) {
            return new NotificationItemList();
        } else {
            // Each id becomes a bind argument. For {3, 7}, params is {"3", "7"} and the where
            // clause is edition_id IN with one placeholder per id, so the placeholder count from
            // buildPlaceholders must equal params.length.
            String[] params = new String[editionIds.length];
            for (int i = 0; i < editionIds.length; i++) {
                params[i] = String.valueOf(editionIds[i]);
            }
            String where = String.format("%s IN (" + buildPlaceholders(params.length) + ")", "edition_id");
            Cursor cursor = db.query("notifications", columns, where, params, null, null, null);
            // Rows for all matched editions merge into one list, in the order SQLite returns them.
            // No finally is needed here because fromCursor closes the cursor.
            return fromCursor(cursor);
        }
    }

    public NotificationItemList save(int edition_id, String notificationsJson) {
        try {
            // Parsing first means malformed JSON throws before anything is written, leaving the
            // stored row unchanged.
            NotificationItemList notifications = new NotificationItemList(new JSONArray(notificationsJson));
            ContentValues values = new ContentValues();
            values.put("edition_id", edition_id);
            values.put("value", notificationsJson);

            // Updating or inserting on edition_id keeps one row per edition, which getByEdition
            // relies on.
            if (exists(edition_id)) {
                Log.d("NotificationsRepository", "Updating Notification : " + edition_id);
                db.update("notifications", values, "edition_id=?", new String[]{String.valueOf(edition_id)});
                Log.d("NotificationsRepository", "Updated Notification : " + edition_id);
            } else {
                Log.d("NotificationsRepository", "Creating Notification : " + edition_id);
                db.insert("notifications", null, values);
                Log.d("NotificationsRepository", "Created Notification : " + edition_id);
            }
            return notifications;
        } catch (Exception e) {
            Log.e("TopicsRepository", "Error When Creating/Updating Notifications" + notificationsJson, e);
            throw new RuntimeException(e);
        }
    }

    private NotificationItemList fromCursor(Cursor cursor) {
        NotificationItemList notifications = new NotificationItemList();
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String json = cursor.getString(2);
                    // Each row holds a whole JSON array, and its items are appended, so rows for
                    // several editions join into one list.
                    notifications.addAll(new NotificationItemList(JsonUtils.parseJsonArray(json)));
                    cursor.moveToNext();
                }
            }
        } finally {
            cursor.close();
        }
        return notifications;
    }

    private boolean exists(int edition_id) {
        Cursor c = db.rawQuery("Select * from notifications where edition_id=?", new String[]{String.valueOf(edition_id)});
        boolean exists = (c.getCount() > 0);
        c.close();
        return exists;
    }
}
