package io.aida.carrot.venue;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.AppPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Serves test/resources/venue/edition.json as the published edition from the stand-in backend and
 * lets the app download it, as a newer version than whatever the process cached before.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class VenueTestBase {
    static final int EVENT = 2061;
    static final int EDITION = 2190;
    BackendServer server;
    Application app;

    @Before
    public void downloadEdition() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppPrefs.setEvent(EVENT, app);
        AppPrefs.setEdition(EDITION, app);
        JSONObject edition;
        try (InputStream in = getClass().getResourceAsStream("/venue/edition.json")) {
            edition = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        EditionUpdater updater = new EditionUpdater(app);
        int version = updater.getEditionVersion(EDITION) + 1;
        edition.put("version", version);
        server = BackendServer.start(0, new JSONObject()
                .put("/events/" + EVENT + "/editions/" + EDITION + "/published.json", edition).toString());
        System.setProperty("carrot.backend.url", server.url());
        assertTrue(updater.updateIfNewer(EVENT, EDITION, version));
    }

    @After
    public void stopBackend() {
        System.clearProperty("carrot.backend.url");
        server.stop();
    }

    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** An image the downloader would have stored: a solid 200x100 PNG. */
    static void storeImage(File dir, String name) throws Exception {
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Texts of a list's rows, headers included, in order. */
    static List<String> rowTexts(ListView list, int textId, int headerTextId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row.findViewById(textId) != null ? (TextView) row.findViewById(textId)
                    : (TextView) row.findViewById(headerTextId);
            texts.add(text.getText().toString());
        }
        return texts;
    }
}
