/*
 * Covers each way into the app: phone and PIN, email and PIN, email alone, email sign-up,
 * Facebook, skipping, and logging out, plus how the edition's login type picks the first screen. A
 * successful sign-in stores identity and token in AppPrefs, finishes the login screen and starts
 * EditionsActivity. Bad input is refused by a toast before any request, while a rejection from the
 * server comes back as an alert dialog. No test signs in beforehand, so each starts with no
 * identity.
 */
package io.aida.carrot.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import io.aida.carrot.activities.EditionsActivity;
import io.aida.carrot.activities.login.EmailLoginActivity;
import io.aida.carrot.activities.login.EmailPinLoginActivity;
import io.aida.carrot.activities.login.EmailSignUpActivity;
import io.aida.carrot.activities.login.PhonePinLoginActivity;
import io.aida.carrot.activities.login.SocialSignInActivity;
import io.aida.carrot.activities.profile.MyProfileActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, sign-up, skip and log out. */
public class LoginTest extends PeopleTestBase {

    /**
     * Returns null while no alert has been shown, so tests can wait on it; rejections arrive only
     * after a server round trip.
     */
    private static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getTitle().toString();
    }

    /**
     * Consumes the next started intent and checks it opens the editions (home) screen.
     */
    private void assertHomeOpened() {
        Intent home = nextStarted();
        assertEquals(EditionsActivity.class.getName(), home.getComponent().getClassName());
    }

    /**
     * Linear search of the server's attendee array by email; entries without an email are skipped
     * through optString, and null is returned when no entry matches.
     */
    private JSONObject serverAttendee(String email) throws Exception {
        JSONArray attendees = (JSONArray) server.get(EDITION_PATH + "/attendees");
        for (int i = 0; i < attendees.length(); i++) {
            if (email.equals(attendees.getJSONObject(i).optString("email"))) return attendees.getJSONObject(i);
        }
        return null;
    }

    @Test
    public void phoneAndPinSignInAndOpenHome() throws Exception {
        PhonePinLoginActivity login = launch(PhonePinLoginActivity.class, null);
        type(login, R.id.login_phone, "5550100");
        type(login, R.id.login_pin, "1234");
        click(login, R.id.login_do);
        // The login screen finishes only after the server answers, so the test waits for that
        // before checking stored prefs.
        waitFor(login::isFinishing);
        assertEquals("101", AppPrefs.getIdentity(app));
        assertEquals("tok101", AppPrefs.getToken(app));
        // The attendee's company is read from the local store, which shows the profile was saved
        // along with the identity.
        assertEquals("Acme", new AttendeeService(app).findAttendee("101").getCompany());
        assertHomeOpened();
    }

    @Test
    public void phoneLoginRefusesEmptyFieldsAndWrongPin() throws Exception {
        PhonePinLoginActivity login = launch(PhonePinLoginActivity.class, null);
        type(login, R.id.login_phone, "5550100");
        // With the PIN field still empty, the toast appears and no request is sent.
        click(login, R.id.login_do);
        assertEquals("Fill phone and pin to login", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_pin, "9999");
        click(login, R.id.login_do);
        // A wrong PIN is rejected by the server, so the dialog appears asynchronously.
        waitFor(() -> dialogTitle() != null);
        assertEquals("Phone - Pin combination does not Exist", dialogTitle());
        assertNull(AppPrefs.getIdentity(app));
        assertTrue(!login.isFinishing());
    }

    @Test
    public void emailAndPinSignIn() throws Exception {
        EmailPinLoginActivity login = launch(EmailPinLoginActivity.class, null);
        type(login, R.id.login_email, "ann@acme.example");
        type(login, R.id.login_pin, "1234");
        click(login, R.id.login_do);
        waitFor(login::isFinishing);
        assertEquals("101", AppPrefs.getIdentity(app));
        assertHomeOpened();
    }

    @Test
    public void hubOpensEmailLoginWhichKnowsOnlyStoredAddresses() throws Exception {
        SocialSignInActivity hub = launch(SocialSignInActivity.class, null);
        click(hub, R.id.login);
        // The hub's login and sign-up buttons each start their own email screen.
        assertEquals(EmailLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(hub, R.id.signup);
        assertEquals(EmailSignUpActivity.class.getName(), nextStarted().getComponent().getClassName());

        EmailLoginActivity login = launch(EmailLoginActivity.class, null);
        type(login, R.id.login_email, "nobody@x.example");
        click(login, R.id.login_do);
        // Email login without a PIN only checks that the address is stored; an unknown one gets a
        // dialog and a known one signs in as 102.
        waitFor(() -> dialogTitle() != null);
        assertEquals("Email Does not Exist", dialogTitle());
        type(login, R.id.login_email, "raj@beta.example");
        click(login, R.id.login_do);
        waitFor(login::isFinishing);
        assertEquals("102", AppPrefs.getIdentity(app));
    }

    @Test
    public void emailSignUpCreatesTheAttendee() throws Exception {
        EmailSignUpActivity signUp = launch(EmailSignUpActivity.class, null);
        type(signUp, R.id.signup_name, "Zoe");
        type(signUp, R.id.signup_email, "zoe@z.example");
        click(signUp, R.id.signup_do);
        waitFor(signUp::isFinishing);
        // Sign-up posts a new attendee; the server assigns the identity, and the app stores that
        // same value locally.
        JSONObject created = serverAttendee("zoe@z.example");
        assertEquals("Zoe", created.getString("first_name"));
        assertEquals(created.getString("identity"), AppPrefs.getIdentity(app));
        assertHomeOpened();
    }

    @Test
    public void signUpRefusesInvalidAndTakenAddresses() throws Exception {
        EmailSignUpActivity signUp = launch(EmailSignUpActivity.class, null);
        type(signUp, R.id.signup_name, "Zoe");
        type(signUp, R.id.signup_email, "zoe-at-z");
        click(signUp, R.id.signup_do);
        // A malformed address is refused locally by a toast, whereas an address already on the
        // server is refused by a dialog.
        assertEquals("Please enter a valid email address.", ShadowToast.getTextOfLatestToast());
        type(signUp, R.id.signup_email, "ann@acme.example");
        click(signUp, R.id.signup_do);
        waitFor(() -> dialogTitle() != null);
        assertEquals("Email already Exist", dialogTitle());
        assertNull(AppPrefs.getIdentity(app));
    }

    @Test
    public void facebookSignsInOnlyWithTheLoginATestHandsIt() throws Exception {
        SocialSignInActivity hub = launch(SocialSignInActivity.class, null);
        click(hub, R.id.signin_facebook);
        // With no login handed to LoginManager, the button only shows a "Login" dialog and signs
        // nobody in.
        assertEquals("Login", dialogTitle());
        assertNull(AppPrefs.getIdentity(app));

        // The token and profile given here become the Facebook login; the app creates an attendee
        // with fb_id "fb9" from them.
        LoginManager.getInstance().setTestLogin(new AccessToken("fb-token"), new JSONObject()
                .put("id", "fb9").put("first_name", "Fay").put("last_name", "Kim")
                .put("email", "fay@kim.example").put("gender", "female"));
        try {
            click(hub, R.id.signin_facebook);
            waitFor(hub::isFinishing);
        } finally {
            // Runs even when the wait fails, so the Facebook login set above is logged out before
            // the next test.
            LoginManager.getInstance().logOut();
        }
        JSONObject created = serverAttendee("fay@kim.example");
        assertEquals("fb9", created.getString("fb_id"));
        assertEquals("Fay", created.getString("first_name"));
        assertNotNull(AppPrefs.getIdentity(app));
        assertHomeOpened();
    }

    @Test
    public void skipOpensHomeWithoutSigningIn() {
        PhonePinLoginActivity login = launch(PhonePinLoginActivity.class, null);
        // The why-login button only explains through a dialog; skip then finishes the screen and
        // opens home with no identity.
        click(login, R.id.why_login);
        assertEquals("Why Login?", dialogTitle());
        click(login, R.id.skip_do);
        assertTrue(login.isFinishing());
        assertNull(AppPrefs.getIdentity(app));
        assertHomeOpened();
    }

    @Test
    public void theEditionsLoginTypePicksTheLoginScreen() throws Exception {
        // The edition as first served selects the phone and PIN screen.
        assertEquals(PhonePinLoginActivity.class, AppHelper.getLoginActivity(app));
        EditionUpdater updater = new EditionUpdater(app);
        // The published version is raised by one (for example 7 becomes 8) so updateIfNewer sees a
        // newer edition and downloads the changed login_type.
        int version = updater.getEditionVersion(EDITION) + 1;
        ((JSONObject) server.get(EDITION_PATH + "/published.json")).put("version", version).put("login_type", "social");
        assertTrue(updater.updateIfNewer(EVENT, EDITION, version));
        assertEquals(SocialSignInActivity.class, AppHelper.getLoginActivity(app));
    }

    @Test
    public void logoutForgetsTheIdentityAndOpensTheEditionsLoginScreen() throws Exception {
        signIn();
        MyProfileActivity profile = launch(MyProfileActivity.class, null);
        // Opening the profile may start other activities; draining them makes the next intent the
        // one started by logout.
        while (nextStarted() != null) { }
        click(profile, R.id.profile_logout);
        // Logout clears both identity and token before starting the edition's login screen.
        assertNull(AppPrefs.getIdentity(app));
        assertNull(AppPrefs.getToken(app));
        assertEquals(PhonePinLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
