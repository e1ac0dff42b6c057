/*
 * Opens the "carrot_db" SQLite database through one shared helper and builds or upgrades its
 * schema by running the statement lists in DatabaseSchema.allTables, one list per schema version.
 */
package io.aida.carrot.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public class CarrotDatabaseHelper extends SQLiteOpenHelper {

    // One schema version per migration step
    private static final Integer version = DatabaseSchema.allTables.size();
    private static CarrotDatabaseHelper instance;
    private final static Object LOCK = new Object();

    public static CarrotDatabaseHelper getInstance(Context context){
        if(instance != null){
            return instance;
        } else {
            synchronized (LOCK) {
                // Checked again under the lock so two threads that both passed the first check
                // still create one helper.
                instance = instance == null ? new CarrotDatabaseHelper(context) : instance;
            }
        }
        return instance;
    }

    private CarrotDatabaseHelper(Context context){
        super(context, "carrot_db", null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for(int i = 0; i < version; i++){
            runMigration(db, i);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int migrating = oldVersion;
        while(migrating < newVersion) {
            // Indices are zero-based: upgrading from version 3 to 5 runs lists 3 and 4.
            runMigration(db, migrating);
            migrating++;
        }
    }

    private void runMigration(SQLiteDatabase db, int migrating) {
        List<String> statements = DatabaseSchema.allTables.get(migrating);
        for (String stm : statements) {
            db.execSQL(stm);
        }
    }


}
