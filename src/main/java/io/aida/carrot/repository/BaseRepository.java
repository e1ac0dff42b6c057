/*
 * Gives every repository subclass the writable database from the shared helper, plus transaction
 * controls and an IN-list placeholder builder. Callers pair a begin call with endTransaction and
 * call setTransactionSuccessful in between for the work to commit.
 */
package io.aida.carrot.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseRepository {

    protected SQLiteDatabase db;

    protected BaseRepository(Context context) {
        this.db = CarrotDatabaseHelper.getInstance(context).getWritableDatabase();
    }

    public void beginNonExclusiveTransaction() {
        this.db.beginTransactionNonExclusive();
    }

    public void beginTransaction() {
        this.db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        this.db.setTransactionSuccessful();
    }

    public void endTransaction() {
        this.db.endTransaction();
    }

    /**
     * Builds n comma-separated "?" marks. For example, 3 gives "?,?,?" in a buffer sized 3*2-1=5.
     * Below 1 it throws rather than return an empty string.
     */
    protected String buildPlaceholders(int nPlaceHolder) {
        if (nPlaceHolder < 1) {
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(nPlaceHolder * 2 - 1);
            sb.append("?");

            for (int i = 1; i < nPlaceHolder; ++i) {
                sb.append(",?");
            }

            return sb.toString();
        }
    }

}
