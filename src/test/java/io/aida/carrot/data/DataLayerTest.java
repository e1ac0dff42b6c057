/*
 * Calls the services and model classes directly against an in-process BackendServer, then reads
 * what the server received or what the local repositories hold. setUp seeds one attendee and two
 * delegates under EDITION_PATH, starts the server on port 0, and points the "carrot.backend.url"
 * property at it. The tracking-failure test changes that property partway through, so the services
 * must read it for each request. The remaining tests cover model parsing: equal comparisons, image
 * file names, UTC times and QR code size.
 */
package io.aida.carrot.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import backend.BackendServer;
import io.aida.carrot.AppTestBase;
import io.aida.carrot.model.Attendee;
import io.aida.carrot.model.Attendee2;
import io.aida.carrot.model.Category;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.ExhibitorList;
import io.aida.carrot.model.Feedback;
import io.aida.carrot.model.NotificationItem;
import io.aida.carrot.model.Photo;
import io.aida.carrot.model.Photo2;
import io.aida.carrot.model.Post;
import io.aida.carrot.model.Speaker;
import io.aida.carrot.model.Tracking;
import io.aida.carrot.model.UserImageList;
import io.aida.carrot.model.Venue;
import io.aida.carrot.repository.TrackingsRepository;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.services.ContactService;
import io.aida.carrot.services.DelegatesService;
import io.aida.carrot.services.SignUpResult;
import io.aida.carrot.services.TrackingUploader;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ValueCallback;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The data layer's round trips through the stand-in backend: sign-in, ratings, trackings,
 * contacts and delegates, as the services store and send them.
 */
public class DataLayerTest extends AppTestBase {
    /**
     * The event id 2061 and edition id 2190 used in the service calls below, so every server key
     * the tests read starts with this path.
     */
    private static final String EDITION_PATH = "/events/2061/editions/2190";

    @Before
    public void setUp() throws Exception {
        // app is taken from Robolectric here because this class extends AppTestBase directly and
        // does its own setup.
        app = RuntimeEnvironment.getApplication();
        // The attendee's pin "1234" and mobile "5550100" drive the sign-in test. Delegate id 7 is
        // the same person as attendee "7", which the delegates test relies on.
        JSONObject data = new JSONObject()
                .put(EDITION_PATH + "/attendees", new JSONArray().put(new JSONObject("{\"identity\":\"7\",\"first_name\":\"ann\","
                        + "\"last_name\":\"Lee\",\"email\":\"ann@mail.example\",\"mobile\":\"5550100\",\"website\":\"ann.example\","
                        + "\"pin\":\"1234\",\"authentication_token\":\"tok\"}")))
                .put(EDITION_PATH + "/delegates.json", new JSONArray("[{\"id\":7,\"first_name\":\"Ann\"},{\"id\":8,\"first_name\":\"Bo\"}]"));
        // Port 0 lets the server take any free port. server.url() then gives the address actually
        // bound.
        server = BackendServer.start(0, data.toString());
        System.setProperty("carrot.backend.url", server.url());
    }

    @Test
    public void signInStoresTheAttendeeWithEachFieldInItsPlace() throws Exception {
        AttendeeService service = new AttendeeService(app);
        // Pin "9999" does not match the seeded "1234". The result is CONFLICT and no identity is
        // stored.
        assertEquals(SignUpResult.CONFLICT, service.authWithPhone(2061, 2190, "5550100", "9999"));
        assertNull(AppPrefs.getIdentity(app));

        assertEquals(SignUpResult.SUCCESS, service.authWithPhone(2061, 2190, "5550100", "1234"));
        assertEquals("7", AppPrefs.getIdentity(app));
        assertEquals("tok", AppPrefs.getToken(app));
        Attendee ann = service.findAttendee("7");
        // The seed has first name "ann". The stored attendee reads "Ann", so sign-in capitalises
        // the first name.
        assertEquals("Ann", ann.getFirstName());
        assertEquals("5550100", ann.getPhone());
        assertEquals("ann@mail.example", ann.getEmail());
        assertEquals("ann.example", ann.getWebsite());
        assertEquals("tok", ann.getBio());
    }

    @Test
    public void signUpWithATakenEmailIsAConflict() throws Exception {
        AttendeeService service = new AttendeeService(app);
        assertEquals(SignUpResult.CONFLICT, service.signUpWithEmail(2061, 2190, "ANN@mail.example", "Ann"));
        assertEquals(SignUpResult.SUCCESS, service.signUpWithEmail(2061, 2190, "bo@mail.example", "Bo"));
        assertEquals("Bo", service.findAttendee(AppPrefs.getIdentity(app)).getFirstName());
    }

    @Test
    public void aRatingIsUploadedOnceThenMarkedClean() throws Exception {
        AttendeeService service = new AttendeeService(app);
        // The saved feedback starts unsent, which makes it eligible for the next upload.
        service.saveFeedback(2190, "s1", new Feedback(2190, "s1", new JSONObject("{\"rating\":4.0,\"feedback\":\"good\"}")));

        // The first upload returns one sent item and the second returns none. After a successful
        // post the rating is marked clean and never sent again.
        assertEquals(1, service.uploadRatings("7", "tok", 2061, 2190, "dev").size());
        assertEquals(0, service.uploadRatings("7", "tok", 2061, 2190, "dev").size());
        JSONArray sent = (JSONArray) server.get(EDITION_PATH + "/items/s1/ratings");
        assertEquals(1, sent.length());
        assertEquals("good", sent.getJSONObject(0).getString("feedback"));
        // Uploading leaves the local rating in place; only its sent state changes.
        assertEquals(4.0, service.getFeedback(2190, "s1").getRating(), 0.001);
    }

    @Test
    public void aRepeatedTrackingCountsUpOnOneRowOfItsEdition() throws Exception {
        TrackingUploader uploader = new TrackingUploader(app, false);
        // The same tracking saved twice is posted twice. The counts 1 then 2 show the second save
        // increments the existing row instead of adding one.
        uploader.saveTracking(new Tracking(2061, 2190, "dev", "7", "open", "s1", "session", 1));
        uploader.saveTracking(new Tracking(2061, 2190, "dev", "7", "open", "s1", "session", 1));

        JSONArray sent = (JSONArray) server.get(EDITION_PATH + "/trackings");
        assertEquals(2, sent.length());
        assertEquals(1, sent.getJSONObject(0).getInt("count"));
        assertEquals(2, sent.getJSONObject(1).getInt("count"));
        assertTrue(new TrackingsRepository(app).getDirtyTrackings(2190).isEmpty());
    }

    @Test
    public void aTrackingWhosePostFailsStaysDirtyUntilAPostSucceeds() throws Exception {
        // Nothing listens on port 1 of the loopback address, so the post made on save fails.
        System.setProperty("carrot.backend.url", "http://127.0.0.1:1");
        TrackingUploader uploader = new TrackingUploader(app, false);
        uploader.saveTracking(new Tracking(2061, 2190, "dev", "7", "open", "s1", "session", 1));
        // The failed tracking stays dirty in its edition instead of being dropped.
        assertEquals(1, new TrackingsRepository(app).getDirtyTrackings(2190).size());

        System.setProperty("carrot.backend.url", server.url());
        // An explicit upload after the address is restored sends the tracking once and clears its
        // dirty state.
        uploader.uploadTrackings(2061, 2190);
        assertEquals(1, ((JSONArray) server.get(EDITION_PATH + "/trackings")).length());
        assertTrue(new TrackingsRepository(app).getDirtyTrackings(2190).isEmpty());
    }

    @Test
    public void aContactSavedAgainWithAPaddedMobileIsUpdatedThenSyncedOnce() throws Exception {
        ContactService service = new ContactService(app);
        // saveContact returns 0 for a new contact and 1 for an update. " 5550100 " matches after
        // trimming, so the second call updates the designation of the same row.
        assertEquals(0, service.saveContact("ann", "Lee", "CTO", "Acme", "ann.example", "5550100", "a@x.example", "", "", "", 2190));
        assertEquals(1, service.saveContact("ann", "Lee", "CEO", "Acme", "ann.example", " 5550100 ", "a@x.example", "", "", "", 2190));
        assertEquals("CEO", service.getContacts().get(0).getDesignation());

        // Syncing twice sends only one contact, so a synced contact is not sent again.
        service.syncContacts("7", 2061);
        service.syncContacts("7", 2061);
        JSONArray sent = (JSONArray) server.get("/events/2061/attendees/7/contacts");
        assertEquals(1, sent.length());
        assertEquals("ann.example", sent.getJSONObject(0).getString("website"));
    }

    @Test
    public void delegatesAreStoredWithoutTheSignedInAttendee() throws Exception {
        DelegatesService service = new DelegatesService(app);
        AtomicReference<List<Attendee2>> got = new AtomicReference<>();
        // The callback is delivered on the main looper, so the loop below idles it.
        service.fetchAttendees(2061, 2190, "7", "tok", new ValueCallback<List<Attendee2>>() {
            @Override
            public void onValue(List<Attendee2> value) {
                got.set(value);
            }
        });
        // Polls up to 500 times with 10 ms sleeps, about five seconds, stopping as soon as the
        // callback has run.
        for (int i = 0; i < 500 && got.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Of delegates 7 and 8, only 8 remains, because id 7 is the signed-in attendee passed as
        // "7". The stored list leaves it out too.
        assertEquals(1, got.get().size());
        assertEquals(8, got.get().get(0).getId());
        assertEquals(8, service.getDelegates().get(0).getId());
    }

    @Test
    public void equalPositionsAndTimesCompareAsZeroAndKeepTheirOrder() throws Exception {
        JSONObject photo = new JSONObject("{\"identity\":\"a\",\"position\":1}");
        // Two objects from the same JSON compare as 0, not as ordered.
        assertEquals(0, new Photo(photo).compareTo(new Photo(photo)));
        assertEquals(0, new Photo2(photo).compareTo(new Photo2(photo)));
        String time = "2016-01-05T09:00:00.000+0000";
        // Two images with equal times keep their input order, so "a" stays first. The copy built
        // from the list equals the original.
        UserImageList images = new UserImageList(new JSONArray().put(new JSONObject().put("identity", "a").put("time", time))
                .put(new JSONObject().put("identity", "b").put("time", time)));
        assertEquals("a", images.get(0).getIdentity());
        assertEquals(images, new UserImageList(images));
        // A post without a time sorts after a timed one.
        assertEquals(1, new Post(new JSONObject().put("text", "u")).compareTo(new Post(new JSONObject().put("time", time))));
    }

    @Test
    public void imageNamesAreTakenWithOrWithoutAQuery() throws Exception {
        JSONObject json = new JSONObject("{\"identity\":\"a\",\"position\":1,\"show_session_details\":true,\"edition_id\":2190,"
                + "\"time\":\"2016-01-05T09:00:00.000+0000\",\"image_url\":\"https://cdn.example/i/a.png\"}");
        // The file name is the last path segment of image_url, "a.png", for every model that
        // carries an image.
        assertEquals("a.png", new Category(json).getImageName());
        assertEquals("a.png", new Speaker(json).getImageName());
        assertEquals("a.png", new NotificationItem(json).getImageName());
        assertEquals("a.png", new Photo(json).getImageFileName());
        assertEquals("a.png", new Photo2(json).getCoverImageFileName(0, 0));
        json.put("image_url", "https://cdn.example/i/a.png?path=x/y");
        // A query whose value contains slashes still yields "a.png", so the name is taken from the
        // path before "?".
        assertEquals("a.png", new Venue(json, new ExhibitorList(new JSONArray())).getImageFileName());
    }

    @Test
    public void editionAndSessionTimesAreReadAsUtc() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // +05:30 makes a UTC misread visible. The finally block restores the previous default so
        // later tests keep their zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Edition edition = new Edition(new JSONObject("{\"edition_id\":2190,\"version\":1,\"social_content\":{},"
                    + "\"start_date\":\"2016-01-04T20:00:00.000Z\",\"end_date\":\"2016-01-07T12:00:00.000Z\",\"items\":[{\"identity\":\"s1\","
                    + "\"start_time\":\"2016-01-05T03:30:00.000Z\",\"end_time\":\"2016-01-05T04:30:00.000Z\",\"multi_track\":false}]}"));
            // start_date 20:00 UTC becomes 01:30 the next day at +05:30, so the range begins one
            // day after the UTC date.
            assertEquals("5 January 2016 - 7 January 2016", edition.getDateRangeText());
            // start_time 03:30 UTC plus 5:30 gives 09:00 AM.
            assertEquals("09:00 AM", edition.getItems().get(0).getStartTimeText());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aQrCodeTooLongForItsSizeGivesABlankImage() {
        // 3000 characters is more than a 64×64 code can hold. A bitmap of the requested width is
        // still returned instead of an exception.
        Bitmap code = new Attendee("1", "x".repeat(3000), "Lee").createQrCode(64, 64);
        assertEquals(64, code.getWidth());
    }
}
