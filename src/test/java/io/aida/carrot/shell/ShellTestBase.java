/*
 * Gives the shell tests their shared setup and helpers. Before each test it reads a JSON resource
 * into data and serves it along with the edition's published document. storeEvent saves the event
 * entry from that same data. signIn stores an attendee and sets the identity and token prefs; no
 * helper signs in by itself, so tests call it before any step that needs a user. runSync runs one
 * DataSyncService pass and returns only after it ends.
 */
package io.aida.carrot.shell;

import android.app.Activity;
import android.content.Intent;

import io.aida.carrot.AppTestBase;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.services.daemons.DataSyncService;
import io.aida.carrot.utils.AppPrefs;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the stand-in backend with test/resources/shell/backend.json and lets the app download its
 * edition (as a version newer than any the process cached before).
 */
public abstract class ShellTestBase extends AppTestBase {
    /**
     * Prefix for the edition's resource keys and server paths; both are built by appending to it,
     * as in PATH + "published.json".
     */
    static final String PATH = "/events/2061/editions/2190/";
    JSONObject data;

    @Before
    public void startBackend() throws Exception {
        // getResourceAsStream returns null when the resource is absent, so a missing file fails at
        // readAllBytes with a NullPointerException.
        try (InputStream in = getClass().getResourceAsStream("/shell/backend.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        serve(data, data.getJSONObject(PATH + "published.json"));
    }

    void storeEvent() throws Exception {
        new EditionUpdater(app).saveEvent(data.getJSONObject("/events/2061.json"));
    }

    void signIn(String tags) {
        // The attendee id and token given here must match the identity and token prefs set below.
        new AttendeeService(app).saveAttendee("7", "Ann", "Lee", "CTO", "Acme", "", "5550101", "ann@acme.example",
                "tok", "", "", "", "", "", tags);
        AppPrefs.setIdentity("7", app);
        AppPrefs.setToken("tok", app);
    }

    static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Runs one sync pass to its end. An IntentService handles its intent on a worker thread (its
     * steps block on callbacks that come through the main thread).
     */
    void runSync(Intent sync) throws InterruptedException {
        DataSyncService service = Robolectric.buildIntentService(DataSyncService.class, sync).create().get();
        // onHandleIntent is protected, so it is called by reflection. It runs on its own thread so
        // the main looper stays free to deliver the callbacks the pass blocks on.
        Thread worker = new Thread(() -> ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, sync)));
        worker.start();
        // Returns only once the worker thread has ended.
        waitFor(() -> !worker.isAlive());
    }
}
