package io.aida.carrot.people;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import io.aida.carrot.repository.CarrotDatabaseHelper;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.AppPrefs;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Serves test/resources/people/backend.json (the edition and its attendees with their PINs) from
 * the stand-in backend, with the edition downloaded and nobody signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PeopleTestBase {
    static final int EVENT = 2061;
    static final int EDITION = 2190;
    static final String EDITION_PATH = "/events/2061/editions/2190";
    BackendServer server;
    Application app;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppPrefs.setEvent(EVENT, app);
        AppPrefs.setEdition(EDITION, app);
        JSONObject data;
        try (InputStream in = getClass().getResourceAsStream("/people/backend.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        EditionUpdater updater = new EditionUpdater(app);
        int version = updater.getEditionVersion(EDITION) + 1;
        data.getJSONObject(EDITION_PATH + "/published.json").put("version", version);
        server = BackendServer.start(0, data.toString());
        System.setProperty("carrot.backend.url", server.url());
        assertTrue(updater.updateIfNewer(EVENT, EDITION, version));
    }

    @After
    public void stopBackend() {
        System.clearProperty("carrot.backend.url");
        server.stop();
    }

    /** The database helper outlives a test, so rows an earlier test stored are removed. */
    void clearTables(String... tables) {
        for (String table : tables) {
            CarrotDatabaseHelper.getInstance(app).getWritableDatabase().delete(table, null, null);
        }
    }

    /** Signs Ann (identity 101) in through the app's own sign-in call. */
    void signIn() throws Exception {
        new AttendeeService(app).authWithPhone(EVENT, EDITION, "5550100", "1234");
    }

    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background tasks and HTTP calls). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }
}
