/*
 * Walks the app's start sequence against a fresh backend in each test: splash, first-run download,
 * splash photo rotation, sign-in choice and the editions list. setUp clears stored editions and
 * points the app at a newly started server through the carrot.backend.url system property, so each
 * test decides whether an edition exists. Screens hand off through started intents, each read once
 * by assertStarted and often fed into the next buildActivity call. Timed hand-offs are released by
 * advancing the main looper two seconds.
 */
package io.aida.carrot.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import backend.BackendServer;
import io.aida.carrot.AppTestBase;
import io.aida.carrot.activities.EditionsActivity;
import io.aida.carrot.activities.FirstTimeDownloadActivity;
import io.aida.carrot.activities.ImageRotationActivity;
import io.aida.carrot.activities.SplashActivity;
import io.aida.carrot.activities.login.PhonePinLoginActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Edition;
import io.aida.carrot.repository.CarrotDatabaseHelper;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app's start: launcher, first-run download, splash rotation and routing. */
public class StartTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The database helper outlives a test, so an edition stored by an earlier test is removed.
        CarrotDatabaseHelper.getInstance(app).getWritableDatabase().delete("editions", null, null);
        String data = new String(Files.readAllBytes(Paths.get("src/test/resources/start/backend.json")), StandardCharsets.UTF_8);
        // Port 0 lets the server pick a free port; its real URL is then published for the app to
        // read.
        server = BackendServer.start(0, data);
        System.setProperty("carrot.backend.url", server.url());
    }

    @Test
    public void launcherOnEmptyDatabaseOpensFirstRunScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On first launch the splash stores the default event and edition and creates a device id
        // before it navigates anywhere.
        assertEquals(2061, AppPrefs.getEvent(app));
        assertEquals(2190, AppPrefs.getEdition(app));
        assertNotNull(AppPrefs.getDeviceId(app));
        // Nothing starts until the splash delay passes, which idleFor forces below.
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertStarted(splash, FirstTimeDownloadActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRunDownloadStoresEditionAndRetriesAfterServerWasDown() throws Exception {
        AppPrefs.setEvent(2061, app);
        AppPrefs.setEdition(2190, app);
        System.setProperty("carrot.backend.url", "http://127.0.0.1:1"); // nothing listens: server down
        final FirstTimeDownloadActivity activity = Robolectric.buildActivity(FirstTimeDownloadActivity.class).setup().get();
        final View retry = activity.findViewById(R.id.retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) activity.findViewById(R.id.message)).getText().toString().startsWith("Something went wrong"));
        // The failed download leaves no edition stored.
        assertNull(new EditionUpdater(activity).loadEdition(2190));

        // Restoring the server URL before the click is what lets the retry succeed, since the new
        // attempt reads the property again.
        System.setProperty("carrot.backend.url", server.url());
        retry.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertStarted(activity, ImageRotationActivity.class);
        Edition edition = new EditionUpdater(activity).loadEdition(2190);
        assertEquals("COMSNETS 2016", edition.getTitle());
        // A stored edition also schedules a repeating alarm; 900_000 ms is 15 minutes.
        assertEquals(900_000L, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void splashWithStoredEditionRotatesPhotosThenOpensLogin() throws Exception {
        // The true result is asserted before the screen starts, so the splash finds an edition
        // already stored.
        assertTrue(new EditionUpdater(app).checkForUpdate(2061, 2190));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = assertStarted(splash, ImageRotationActivity.class);

        // A single 4x4 PNG in the edition's splash images directory gives the rotation screen one
        // photo to show.
        File dir = AppHelper.getSplashImagesDir(2061, 2190);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "s1.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageRotationActivity rotation = Robolectric.buildActivity(ImageRotationActivity.class, next).setup().get();
        assertNotNull(((ImageView) rotation.findViewById(R.id.image)).getDrawable());
        // Rotation also waits before moving on, so the login screen starts only after the looper
        // is advanced.
        assertNull(shadowOf(rotation).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertStarted(rotation, PhonePinLoginActivity.class);
    }

    @Test
    public void signedInUserGoesHomeAfterSplash() {
        assertTrue(new EditionUpdater(app).checkForUpdate(2061, 2190));
        AppPrefs.setEvent(2061, app);
        AppPrefs.setEdition(2190, app);
        AppPrefs.setIdentity("17", app);
        // With an identity stored, rotation starts EditionsActivity during setup, without the
        // two-second advance used elsewhere.
        ImageRotationActivity rotation = Robolectric.buildActivity(ImageRotationActivity.class).setup().get();
        assertStarted(rotation, EditionsActivity.class);
    }

    @Test
    public void newUserSkipsSignInAndReachesTheEditionsList() throws Exception {
        AppPrefs.setEvent(2061, app);
        AppPrefs.setEdition(2190, app);
        FirstTimeDownloadActivity download = Robolectric.buildActivity(FirstTimeDownloadActivity.class).setup().get();
        // The download runs off the main thread, so the test waits for the started intent instead
        // of idling.
        waitFor(() -> shadowOf(download).peekNextStartedActivity() != null);
        Intent next = assertStarted(download, ImageRotationActivity.class);
        ImageRotationActivity rotation = Robolectric.buildActivity(ImageRotationActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next = assertStarted(rotation, PhonePinLoginActivity.class);
        PhonePinLoginActivity login = Robolectric.buildActivity(PhonePinLoginActivity.class, next).setup().get();
        // Skip continues to the editions list without signing in.
        login.findViewById(R.id.skip_do).performClick();

        // The sync alarm has not fired yet, so the list fetches the event itself.
        next = assertStarted(login, EditionsActivity.class);
        ListView list = Robolectric.buildActivity(EditionsActivity.class, next).setup().get().findViewById(R.id.editions_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // getView builds the second row directly, so its toggle can be read without the list
        // laying it out.
        assertFalse(((ToggleButton) list.getAdapter().getView(1, null, list).findViewById(R.id.button)).isChecked());
    }

    @Test
    public void firstRunScreenMovesOnWhenAnEditionIsAlreadyStored() {
        assertTrue(new EditionUpdater(app).checkForUpdate(2061, 2190));
        AppPrefs.setEvent(2061, app);
        AppPrefs.setEdition(2190, app);
        // With an edition already stored, the screen moves on during setup and finishes without
        // downloading.
        FirstTimeDownloadActivity download = Robolectric.buildActivity(FirstTimeDownloadActivity.class).setup().get();
        assertStarted(download, ImageRotationActivity.class);
        assertTrue(download.isFinishing());
    }

    /**
     * Takes the next started intent off the activity's record, so two calls read two different
     * starts. It fails on null or on another component, and returns the intent so it can open the
     * next screen.
     */
    private static Intent assertStarted(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
