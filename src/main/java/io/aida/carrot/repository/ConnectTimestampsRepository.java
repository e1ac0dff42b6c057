/*
 * Stores, per connect, the last time its messages were seen, as a formatted date string in
 * connect_messages_timestamps, and reads them back for a batch of connects as a map from connect
 * id to Date. Writing and reading both use DateUtils.DATE_TIME_FORMAT, so the two must stay in
 * step.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import io.aida.carrot.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ConnectTimestampsRepository extends BaseRepository {


    public ConnectTimestampsRepository(Context context) {
        super(context);
    }

    private static final String[] columns = {"id", "connect_id", "last_seen"};

    public void saveLastSeen(int connectId, Date lastSeen) {
        ContentValues values = new ContentValues();
        values.put("connect_id", connectId);
        // A fixed Locale.US keeps the stored text independent of the device locale.
        values.put("last_seen", new SimpleDateFormat(DateUtils.DATE_TIME_FORMAT, Locale.US).format(lastSeen));
        String[] args = new String[]{String.valueOf(connectId)};
        // Update first and insert only when no row matched, so a connect keeps a single row.
        if (db.update("connect_messages_timestamps", values, "connect_id=?", args) == 0) {
            db.insert("connect_messages_timestamps", null, values);
        }
    }

    public Map<Integer, Date> getLastSeenByConnects(List<Integer> connectIds) {
        // Returning early avoids building an "IN ()" clause with no placeholders.
        if(connectIds.isEmpty()) return new HashMap<>();

        String ids[] = new String[connectIds.size()];

        for(int i = 0; i < connectIds.size() ; i++){
            ids[i] = String.valueOf(connectIds.get(i));
        }

        // The placeholder list is built for connectIds.size() entries and must line up one-to-one
        // with ids.
        String where = String.format("%s IN (" + buildPlaceholders(connectIds.size()) + ")", "connect_id");

        Cursor cursor = db.query("connect_messages_timestamps", columns, where, ids, null, null, null);
        return readTimestamps(cursor);
    }

    private Map<Integer, Date> readTimestamps(Cursor cursor) {
        Map<Integer, Date> timestamps = new HashMap<>();
        try{
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    // Column 1 is connect_id and column 2 is last_seen; if a connect has several
                    // rows, the last one read wins in the map.
                    timestamps.put(cursor.getInt(1), DateUtils.parseDate(cursor.getString(2), DateUtils.DATE_TIME_FORMAT));
                    cursor.moveToNext();
                }
            }
        } finally {
            cursor.close();
        }
        return timestamps;
    }
}
