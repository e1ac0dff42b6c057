/*
 * Gives screen tests a running backend and an edition that is already downloaded. serve stores the
 * event and edition in preferences and sets the published version one above the one the updater
 * holds. It then starts the server, points the app at it through a system property and downloads.
 * Tests then launch screens, and idle or waitFor drain the main looper so that posted work lands
 * before the assertions.
 */
package io.aida.carrot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.AppPrefs;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The screen tests' common start: the stand-in backend serves their data, and the app downloads the
 * published edition as a version newer than any the process cached before.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final int EVENT = 2061;
    public static final int EDITION = 2190;
    public BackendServer server;
    public Application app;

    /** Serves data, with published as the edition's published.json, and lets the app download it. */
    public void serve(JSONObject data, JSONObject published) throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppPrefs.setEvent(EVENT, app);
        AppPrefs.setEdition(EDITION, app);
        EditionUpdater updater = new EditionUpdater(app);
        // One above the cached version, so updateIfNewer treats the served copy as new even after
        // earlier tests have downloaded it.
        int version = updater.getEditionVersion(EDITION) + 1;
        data.put("/events/" + EVENT + "/editions/" + EDITION + "/published.json", published.put("version", version));
        server = BackendServer.start(0, data.toString());
        // Set before updateIfNewer below, which reads the backend address from it.
        System.setProperty("carrot.backend.url", server.url());
        assertTrue(updater.updateIfNewer(EVENT, EDITION, version));
    }

    @After
    public void stopBackend() {
        // Cleared so that a later test does not reach a server that has been stopped.
        System.clearProperty("carrot.backend.url");
        server.stop();
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume; the idle after it runs work
        // those steps posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Thirty-second cap. Each round sleeps 20 ms so that background threads get time to post.
        long end = System.currentTimeMillis() + 30000;
        for (idle(); !condition.getAsBoolean(); idle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // One last idle, so work posted along with the final result also runs.
        idle();
    }

    /** A text view's text in the row at position of a list. */
    public static String rowText(ViewGroup list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    public Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}
