/*
 * Before each test clears the database tables, reads backend.json, takes its edition object out
 * and serves the rest, with that edition as published.json. After each test the tables are cleared
 * again. signIn stores an attendee through AttendeeService and sets the identity and token
 * preferences that the screens read.
 */
package io.aida.carrot.agenda;

import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.aida.carrot.AppTestBase;
import io.aida.carrot.repository.CarrotDatabaseHelper;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.utils.AppPrefs;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Serves test/resources/agenda/backend.json from the stand-in backend; its "edition" becomes the
 * published edition, which the app downloads as a newer version before each test.
 */
public abstract class AgendaTestBase extends AppTestBase {
    /**
     * Path prefix of the edition's resources on the backend, used to read back what the app sent.
     */
    static final String BASE = "/events/" + EVENT + "/editions/" + EDITION;

    @Before
    public void downloadEdition() throws Exception {
        // Set here as well, because clearTables needs app before serve assigns it.
        app = RuntimeEnvironment.getApplication();
        clearTables();
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("src/test/resources/agenda/backend.json")), StandardCharsets.UTF_8));
        // remove both returns the edition and keeps it out of the data served under other paths.
        JSONObject edition = (JSONObject) data.remove("edition");
        serve(data, edition);
    }

    @After
    public void emptyTables() {
        clearTables();
    }

    /** The database helper is a static singleton, so rows outlive a test: each test starts and ends empty. */
    void clearTables() {
        SQLiteDatabase db = CarrotDatabaseHelper.getInstance(app).getWritableDatabase();
        // Every table a test may fill; a table left out here would carry its rows into the next
        // test.
        for (String table : new String[]{"attendees", "item_rsvps", "ratings", "topics", "quizzes", "quiz_answers", "polls", "poll_answers"}) {
            db.delete(table, null, null);
        }
    }

    void signIn(String identity, String tags) {
        new AttendeeService(app).saveAttendee(identity, "Kim", "Lee", null, null, null, null, null, "tok", null, null, null, null, null, tags);
        AppPrefs.setIdentity(identity, app);
        AppPrefs.setToken("tok", app);
    }

    /** The row views a RecyclerView holds, in order. */
    static View row(RecyclerView list, int position) {
        return list.getChildAt(position);
    }
}
