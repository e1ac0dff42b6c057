/*
 * Base fixture for the people tests: before each test it loads the backend data from the classpath
 * and serves it, and it gives subclasses helpers to sign in, wipe tables, type and click. type
 * sets a field's text directly, and click also idles the main looper so work the click posted has
 * run before the test asserts.
 */
package io.aida.carrot.people;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import io.aida.carrot.AppTestBase;
import io.aida.carrot.repository.CarrotDatabaseHelper;
import io.aida.carrot.services.AttendeeService;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;

/**
 * Serves test/resources/people/backend.json (the edition and its attendees with their PINs) from
 * the stand-in backend, with the edition downloaded and nobody signed in.
 */
public abstract class PeopleTestBase extends AppTestBase {
    /**
     * Prefix of the server keys for this edition; subclasses append paths such as "/issues" and
     * "/attendees".
     */
    static final String EDITION_PATH = "/events/2061/editions/2190";

    @Before
    public void startBackend() throws Exception {
        JSONObject data;
        // The resource is one JSON object keyed by server path.
        try (InputStream in = getClass().getResourceAsStream("/people/backend.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // The whole map is served, together with the published edition entry taken from it.
        serve(data, data.getJSONObject(EDITION_PATH + "/published.json"));
    }

    /** The database helper outlives a test, so rows an earlier test stored are removed. */
    void clearTables(String... tables) {
        for (String table : tables) {
            // A null where clause deletes every row of the table.
            CarrotDatabaseHelper.getInstance(app).getWritableDatabase().delete(table, null, null);
        }
    }

    /** Signs Ann (identity 101) in through the app's own sign-in call. */
    void signIn() throws Exception {
        new AttendeeService(app).authWithPhone(EVENT, EDITION, "5550100", "1234");
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Runs tasks the click posted to the main looper, such as toasts and started intents,
        // before returning.
        idle();
    }
}
