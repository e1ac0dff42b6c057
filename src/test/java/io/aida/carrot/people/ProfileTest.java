/*
 * Exercises the signed-in attendee's profile screens: viewing and editing the profile, adding and
 * editing contacts, listing them, syncing them to the server, showing the QR badge and scanning
 * another badge. Before each test identity 101 is signed in and the contacts table, which outlives
 * a test, is emptied so counts start at zero. Contacts are stored locally by ContactService and
 * uploaded by DataSyncService, and a scan result feeds the same contact form used for manual
 * entry.
 */
package io.aida.carrot.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapterWrapper;

import io.aida.carrot.activities.profile.ConnectsActivity;
import io.aida.carrot.activities.profile.EditContactActivity;
import io.aida.carrot.activities.profile.EditProfileActivity;
import io.aida.carrot.activities.profile.MyContactsActivity;
import io.aida.carrot.activities.profile.MyProfileActivity;
import io.aida.carrot.activities.profile.QRCodeActivity;
import io.aida.carrot.activities.profile.ScannerActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Attendee;
import io.aida.carrot.model.Contact2;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.services.ContactService;
import io.aida.carrot.services.daemons.DataSyncService;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Profile, edit profile, contacts, QR badge and scanner. */
public class ProfileTest extends PeopleTestBase {

    @Before
    public void signInAnn() throws Exception {
        signIn();
        clearTables("contacts");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started intent and returns the class it targets.
     */
    private String startedClass() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void profileShowsTheAttendeeAndOpensItsScreens() {
        MyProfileActivity profile = launch(MyProfileActivity.class, null);
        // Launching the profile may start other activities; they are drained so each later click's
        // intent is read in order.
        while (nextStarted() != null) { }
        assertEquals("Ann Lee", text(profile, R.id.profile_name));
        assertEquals("Acme", text(profile, R.id.profile_company));
        assertEquals("5550100", text(profile, R.id.profile_mobile));
        assertEquals("ann@acme.example", text(profile, R.id.profile_email));
        click(profile, R.id.profile_edit);
        assertEquals(EditProfileActivity.class.getName(), startedClass());
        click(profile, R.id.profile_contacts);
        assertEquals(MyContactsActivity.class.getName(), startedClass());
        click(profile, R.id.profile_badge);
        assertEquals(QRCodeActivity.class.getName(), startedClass());
        click(profile, R.id.profile_scan);
        assertEquals(ScannerActivity.class.getName(), startedClass());
        click(profile, R.id.profile_connects);
        assertEquals(ConnectsActivity.class.getName(), startedClass());
    }

    @Test
    public void editProfileSavesAndRequiresNameAndMobile() {
        EditProfileActivity edit = launch(EditProfileActivity.class, null);
        assertEquals("Ann", text(edit, R.id.first_name_input));
        // A single space counts as an empty mobile number, so saving is refused.
        type(edit, R.id.mobile_input, " ");
        click(edit, R.id.save_button);
        assertEquals("Name and Mobile required ", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.mobile_input, "5550101");
        type(edit, R.id.company_input, "Gamma");
        click(edit, R.id.save_button);
        // A valid save finishes with RESULT_OK and writes the new company and phone to the local
        // attendee.
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Attendee saved = new AttendeeService(app).findAttendee("101");
        assertEquals("Gamma", saved.getCompany());
        assertEquals("5550101", saved.getPhone());
        assertEquals("tok101", saved.getBio());
    }

    /**
     * With a null intent the form opens blank for a new contact; last name, company and website
     * are always the same values.
     */
    private EditContactActivity fillContact(Intent intent, String first, String mobile) {
        EditContactActivity edit = launch(EditContactActivity.class, intent);
        type(edit, R.id.first_name_input, first);
        type(edit, R.id.last_name_input, "Ng");
        type(edit, R.id.company_input, "Delta");
        type(edit, R.id.mobile_input, mobile);
        type(edit, R.id.website_input, "bob.example");
        return edit;
    }

    @Test
    public void contactsAreAddedUpdatedByMobileAndListedUnderLetters() {
        ContactService contacts = new ContactService(app);
        // The first save adds the contact and opens the contacts list.
        click(fillContact(null, "Bob", "5550300"), R.id.save_button);
        assertEquals("New contact added to your contact list.", ShadowToast.getTextOfLatestToast());
        assertEquals(MyContactsActivity.class.getName(), startedClass());
        // A second save with the same mobile updates the existing contact (first name becomes
        // "Bobby") instead of adding one, so after the third contact there are 2.
        click(fillContact(null, "Bobby", "5550300"), R.id.save_button);
        assertEquals("Existing contact with same mobile number has been updated.", ShadowToast.getTextOfLatestToast());
        click(fillContact(null, "Cat", "5550400"), R.id.save_button);
        List<Contact2> stored = contacts.getContacts();
        assertEquals(2, stored.size());
        assertEquals("Bobby", stored.get(0).getFirstName());
        assertEquals("bob.example", stored.get(0).getWebsite());
        // Fields left empty on the form are stored as empty strings.
        assertEquals("", stored.get(0).getTwitter());

        MyContactsActivity list = launch(MyContactsActivity.class, null);
        GridView gridView = list.findViewById(R.id.contactsGrid);
        // The grid adapter is wrapped for sticky letter headers; unwrapping counts contacts only,
        // without header rows.
        ListAdapter grid = ((StickyGridHeadersBaseAdapterWrapper) gridView.getAdapter()).getWrappedAdapter();
        assertEquals(2, grid.getCount());
        View cell = grid.getView(0, null, gridView);
        assertEquals("Delta", ((TextView) cell.findViewById(R.id.contactCompanyName)).getText().toString());
    }

    @Test
    public void theSyncServiceUploadsNewContacts() throws Exception {
        click(fillContact(null, "Bob", "5550300"), R.id.save_button);
        // As on a device, the intent is handled on a worker thread (its steps wait on the main one).
        Intent sync = new Intent(app, DataSyncService.class);
        DataSyncService service = Robolectric.buildIntentService(DataSyncService.class, sync).create().get();
        new Thread(() -> ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, sync))).start();
        // Contacts are uploaded under the event's attendee path, not under the edition.
        String uploads = "/events/2061/attendees/101/contacts";
        // The key exists only after the first upload, so both presence and length are checked.
        waitFor(() -> server.get(uploads) != null && ((JSONArray) server.get(uploads)).length() == 1);
        JSONObject uploaded = ((JSONArray) server.get(uploads)).getJSONObject(0);
        assertEquals("Bob", uploaded.getString("first_name"));
        assertEquals("bob.example", uploaded.getString("website"));
        assertEquals("5550300", uploaded.getString("mobile"));
    }

    @Test
    public void editingAContactKeepsItsRowAndReturnsOk() {
        ContactService contacts = new ContactService(app);
        click(fillContact(null, "Bob", "5550300"), R.id.save_button);
        String id = contacts.getContacts().get(0).getIdString();
        // Passing "contact_id" opens the stored contact for editing and prefills its fields.
        EditContactActivity edit = launch(EditContactActivity.class, new Intent(app, EditContactActivity.class).putExtra("contact_id", id));
        assertEquals("bob.example", text(edit, R.id.website_input));
        type(edit, R.id.notes_input, "met at booth");
        click(edit, R.id.save_button);
        assertEquals("Contact updated.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("met at booth", contacts.getContact(id).getNotes());
        // The update keeps the same row, so there is still one contact.
        assertEquals(1, contacts.getContacts().size());
    }

    @Test
    public void badgeEncodesTheAttendeesDetails() throws Exception {
        QRCodeActivity badge = launch(QRCodeActivity.class, null);
        // The badge bitmap's pixels are decoded with ZXing to check the content, not just the
        // image.
        Bitmap code = ((BitmapDrawable) ((ImageView) badge.findViewById(R.id.qr_code_image)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The badge text is pipe-separated first name, last name, company and email, ending with
        // an empty fifth field.
        assertEquals("Ann|Lee|Acme|ann@acme.example|", decoded);
    }

    @Test
    public void aScannedBadgeBecomesANewContact() {
        ScannerActivity scanner = launch(ScannerActivity.class, null);
        // The scanner starts the ZXing SCAN intent for a result as soon as it opens.
        Intent scan = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // The result uses the same pipe layout as the badge: first name, last name, company,
        // email, website.
        shadowOf(scanner).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "Bob|Ng|Delta|bob@delta.example|bob.example"));
        assertTrue(scanner.isFinishing());
        // The scanner finishes and opens the contact form with the scanned fields.
        Intent contact = nextStarted();
        assertEquals(EditContactActivity.class.getName(), contact.getComponent().getClassName());
        EditContactActivity edit = launch(EditContactActivity.class, contact);
        assertEquals("Bob", text(edit, R.id.first_name_input));
        assertEquals("Delta", text(edit, R.id.company_input));
        assertEquals("bob@delta.example", text(edit, R.id.email_input));
        assertEquals("bob.example", text(edit, R.id.website_input));
    }
}
