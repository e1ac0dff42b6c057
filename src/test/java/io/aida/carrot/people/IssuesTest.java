/*
 * Drives the attendee complaint screens end to end against the backend that PeopleTestBase serves:
 * listing one's complaints, picking a type, filing a new one with a camera photo and a GPS fix,
 * and resolving or escalating an open one. Before each test, identity 101 is signed in, the remote
 * and local issue tables that outlive a test are emptied, and the server is seeded with two
 * complaints. Tests launch activities, click and type into them, then wait with waitFor on
 * conditions that background network and database work makes true. Afterwards they read the
 * server's array back through serverIssue to check what the app posted.
 */
package io.aida.carrot.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;

import io.aida.carrot.activities.issues.IssueTypesActivity;
import io.aida.carrot.activities.issues.MyIssueActivity;
import io.aida.carrot.activities.issues.MyIssuesActivity;
import io.aida.carrot.activities.issues.NewIssueActivity;
import io.aida.carrot.activities.login.PhonePinLoginActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.repository.LocalAttendeeIssueRepository;
import io.aida.carrot.utils.AppPrefs;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** My complaints, new complaint with photo and location, view, resolve, escalate. */
public class IssuesTest extends PeopleTestBase {
    /**
     * Server key for the edition's complaints; new posts are appended here, so index 2 is always
     * the first complaint a test files.
     */
    private static final String ISSUES = EDITION_PATH + "/issues";

    @Before
    public void signInAnn() throws Exception {
        signIn();
        // Both tables are emptied because locally stored or dirty complaints from an earlier test
        // would otherwise be listed or re-sent here.
        clearTables("attendee_issues", "local_attendee_issues");
        // Index 0 is resolved (status 1, type t1) and index 1 is open (status 0, type t2); the
        // tests below address them by these indices.
        server.put(ISSUES, new JSONArray()
                .put(new JSONObject().put("id", 1).put("issue_type_identity", "t1").put("description", "Dirty floor")
                        .put("status", 1).put("time", "2016-01-05T10:00:00.000+0000"))
                .put(new JSONObject().put("id", 2).put("issue_type_identity", "t2").put("description", "No Wi-Fi")
                        .put("status", 0).put("time", "2016-01-05T11:00:00.000+0000")));
    }

    /**
     * Reads the complaint at the given position of the server's current array, so it reflects
     * updates the app posted.
     */
    private JSONObject serverIssue(int index) throws Exception {
        return ((JSONArray) server.get(ISSUES)).getJSONObject(index);
    }

    @Test
    public void myComplaintsAreFetchedStoredAndListedUnresolvedFirst() throws Exception {
        MyIssuesActivity screen = launch(MyIssuesActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.my_issues_list);
        // Rows are bound after the fetch completes, so the test waits for both instead of checking
        // right after launch.
        waitFor(() -> list.getChildCount() == 2);
        // The open complaint, second on the server, is listed first, which shows unresolved
        // complaints are sorted above resolved ones; its row shows the type's title.
        assertEquals("Wi-Fi", rowText(list, 0, R.id.text));
        assertEquals("Unresolved", rowText(list, 0, R.id.status));
        assertEquals("Dirty floor", rowText(list, 1, R.id.description));
        assertEquals("Resolved", rowText(list, 1, R.id.status));
        // Tapping the row passes the whole complaint as JSON in "issue_data"; id 2 proves the
        // tapped row is the open one.
        list.getChildAt(0).performClick();
        Intent open = nextStarted();
        assertEquals(MyIssueActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, new JSONObject(open.getStringExtra("issue_data")).getInt("id"));
    }

    @Test
    public void myComplaintsAskToSignInFirst() {
        // A null identity makes the app treat the user as signed out, which triggers the sign-in
        // prompt.
        AppPrefs.setIdentity(null, app);
        launch(MyIssuesActivity.class, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sign In", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent login;
        // Other activities may be started before the login screen, so intents are skipped until
        // one carries the STARTED_FROM extra.
        do { login = nextStarted(); } while (!login.hasExtra("STARTED_FROM"));
        assertEquals(PhonePinLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aTypeTapOpensTheNewComplaintForm() throws Exception {
        IssueTypesActivity types = launch(IssueTypesActivity.class, null);
        RecyclerView grid = types.findViewById(R.id.issue_types_grid);
        // The grid holds one cell per issue type of the edition; cell 1 is type t2.
        assertEquals(2, grid.getChildCount());
        assertEquals("Wi-Fi", rowText(grid, 1, R.id.title));
        // The tap hands the chosen type to the form as JSON in "issue_type_data" and finishes the
        // picker.
        grid.getChildAt(1).performClick();
        Intent form = nextStarted();
        assertEquals(NewIssueActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("t2", new JSONObject(form.getStringExtra("issue_type_data")).getString("identity"));
        assertTrue(types.isFinishing());
    }

    /**
     * Builds the intent the type picker would send, for type t1, so form tests can skip the
     * picker.
     */
    private Intent formIntent() throws Exception {
        return new Intent(app, NewIssueActivity.class).putExtra("issue_type_data",
                new JSONObject().put("identity", "t1").put("title", "Cleanliness").put("position", 1).toString());
    }

    private NewIssueActivity openForm() throws Exception {
        return launch(NewIssueActivity.class, formIntent());
    }

    /** Opens the camera from the form and writes a photo where it was asked to; gives its request. */
    private static Intent takePhoto(NewIssueActivity form) throws Exception {
        click(form, R.id.attach_issue_image);
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Acts as the camera app: a 1280x960 JPEG is written to the file path the form supplied in
        // EXTRA_OUTPUT.
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return camera;
    }

    @Test
    public void aNewComplaintReachesTheServerWithPhotoAndLocation() throws Exception {
        // GPS is enabled and a fix is simulated before the form opens, so the location button
        // finds a position at once.
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.97);
        here.setLongitude(77.59);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);

        NewIssueActivity form = openForm();
        click(form, R.id.attach_issue_location);
        assertEquals("Latitude: 12.97, Longitude: 77.59", ((TextView) form.findViewById(R.id.issue_location)).getText().toString());

        Intent camera = takePhoto(form);
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        // The form rescales the photo in place after the result arrives; the 1280-wide picture
        // ends up 640 wide, so the wait lasts until that rewrite is done.
        waitFor(() -> BitmapFactory.decodeFile(photo.getPath()) != null && BitmapFactory.decodeFile(photo.getPath()).getWidth() == 640);

        type(form, R.id.issue_description, "Spill near hall 2");
        click(form, R.id.submit_issue);
        // Submitting stores the complaint locally first and shows this message whatever the
        // connectivity; the upload follows in the background.
        assertEquals("Complaint will be registered when online", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // Uploaded once the local copy is no longer dirty; My Complaints would send a dirty one again.
        waitFor(() -> new LocalAttendeeIssueRepository(app).loadDirtyIssues(EDITION, "101").isEmpty());
        // Two seeded complaints plus the new one gives 3, and the new one is at index 2.
        assertEquals(3, ((JSONArray) server.get(ISSUES)).length());
        JSONObject posted = serverIssue(2);
        assertEquals("Spill near hall 2", posted.getString("description"));
        assertEquals("t1", posted.getString("issue_type_identity"));
        assertEquals("12.97", posted.getString("latitude"));
        // The photo was uploaded to the test server before the complaint was posted, so its URL
        // points there.
        assertTrue(posted.getString("image_url").startsWith(server.url()));

        MyIssuesActivity screen = launch(MyIssuesActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.my_issues_list);
        // The list now merges the third complaint, and as an open one it sorts to the top.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Unresolved", rowText(list, 0, R.id.status));
    }

    @Test
    public void aFormRecreatedDuringThePhotoKeepsItAndReleasesItsLocationClient() throws Exception {
        // setup() runs the form through create, start and resume, which connects its location
        // client; the client is read from the googleApiClient field.
        ActivityController<NewIssueActivity> controller = Robolectric.buildActivity(NewIssueActivity.class, formIntent()).setup();
        GoogleApiClient client = ReflectionHelpers.getField(controller.get(), "googleApiClient");
        assertTrue(client.isConnected());
        takePhoto(controller.get());
        // Recreation destroys the first instance while the camera result is pending; its client
        // must be disconnected rather than left connected.
        NewIssueActivity form = controller.recreate().get();
        assertFalse(client.isConnected());

        type(form, R.id.issue_description, "Spill near hall 3");
        click(form, R.id.submit_issue);
        waitFor(() -> new LocalAttendeeIssueRepository(app).loadDirtyIssues(EDITION, "101").isEmpty());
        // The photo taken before recreation still reaches the server, so the new instance kept the
        // output path.
        assertTrue(serverIssue(2).getString("image_url").startsWith(server.url()));
    }

    @Test
    public void anEmptyDescriptionIsRefused() throws Exception {
        NewIssueActivity form = openForm();
        // Submitting with no description is refused by a toast and no request is made, so the
        // server still holds only the two seeded complaints.
        click(form, R.id.submit_issue);
        assertEquals("Please fill description before submitting", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
        assertEquals(2, ((JSONArray) server.get(ISSUES)).length());
    }

    /**
     * Opens the detail screen with the server's JSON for the complaint, the same extra the list
     * sends.
     */
    private MyIssueActivity openIssue(int index) throws Exception {
        return launch(MyIssueActivity.class, new Intent(app, MyIssueActivity.class).putExtra("issue_data", serverIssue(index).toString()));
    }

    @Test
    public void resolvingPostsTheStatusAndResolvedOnesHideTheActions() throws Exception {
        MyIssueActivity resolved = openIssue(0);
        // A resolved complaint hides both the resolve and the escalate buttons.
        assertEquals(View.GONE, resolved.findViewById(R.id.resolve_issue).getVisibility());
        assertEquals(View.GONE, resolved.findViewById(R.id.escalate_issue).getVisibility());

        MyIssueActivity open = openIssue(1);
        assertEquals("Wi-Fi", ((TextView) open.findViewById(R.id.title)).getText().toString());
        click(open, R.id.resolve_issue);
        // The screen finishes only after the server accepts the resolve, hence the wait.
        waitFor(open::isFinishing);
        assertEquals("Your complaint has been resolved", ShadowToast.getTextOfLatestToast());
        // The open complaint on the server now carries status 1.
        assertEquals(1, serverIssue(1).getInt("status"));
    }

    @Test
    public void aFailedResolveKeepsTheScreenOpen() throws Exception {
        MyIssueActivity open = openIssue(1);
        // The backend URL is pointed at a local port so that the resolve request fails, as the
        // failure toast checks.
        System.setProperty("carrot.backend.url", "http://127.0.0.1:9");
        click(open, R.id.resolve_issue);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Complaint resolve failed, please check your internet connection and try again.", ShadowToast.getTextOfLatestToast());
        // On failure the screen stays open and the server's status stays 0.
        assertTrue(!open.isFinishing());
        assertEquals(0, serverIssue(1).getInt("status"));
    }

    @Test
    public void escalateOffersTheIssueTypesContacts() throws Exception {
        MyIssueActivity open = openIssue(1);
        click(open, R.id.escalate_issue);
        // Escalating shows a dialog fragment tagged "EscalateIssue" whose arguments carry the
        // phone number and email of the complaint's issue type.
        android.app.Fragment dialog = open.getFragmentManager().findFragmentByTag("EscalateIssue");
        assertNotNull(dialog);
        assertEquals("5550122", dialog.getArguments().getString("NUMBER"));
        assertEquals("wifi@events.example", dialog.getArguments().getString("EMAIL"));
    }
}
