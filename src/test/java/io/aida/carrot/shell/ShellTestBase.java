package io.aida.carrot.shell;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;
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
 * Starts the stand-in backend with test/resources/shell/backend.json and lets the app download its
 * edition (as a version newer than any the process cached before).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShellTestBase {
    static final int EVENT = 2061;
    static final int EDITION = 2190;
    static final String PATH = "/events/2061/editions/2190/";
    BackendServer server;
    Application app;
    JSONObject data;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppPrefs.setEvent(EVENT, app);
        AppPrefs.setEdition(EDITION, app);
        try (InputStream in = getClass().getResourceAsStream("/shell/backend.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        EditionUpdater updater = new EditionUpdater(app);
        int version = updater.getEditionVersion(EDITION) + 1;
        data.getJSONObject(PATH + "published.json").put("version", version);
        server = BackendServer.start(0, data.toString());
        System.setProperty("carrot.backend.url", server.url());
        assertTrue(updater.updateIfNewer(EVENT, EDITION, version));
    }

    @After
    public void stopBackend() {
        System.clearProperty("carrot.backend.url");
        server.stop();
    }

    void storeEvent() throws Exception {
        new EditionUpdater(app).parseSponsor(data.getJSONObject("/events/2061.json"));
    }

    void signIn(String tags) {
        new AttendeeService(app).saveAttendee("7", "Ann", "Lee", "CTO", "Acme", "", "5550101", "ann@acme.example",
                "tok", "", "", "", "", "", tags);
        AppPrefs.setIdentity("7", app);
        AppPrefs.setToken("tok", app);
    }

    static <T extends Activity> T launch(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        for (idle(); !done.getAsBoolean(); idle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}
