/*
 * Local address book kept in ContactsRepository. saveContact and updateContact write rows, the
 * getters read them back, and syncContacts uploads each row still marked dirty. The upload blocks
 * and authenticates with the given identity plus the token stored in AppPrefs, so it needs a
 * completed sign-in and a background thread.
 */
package io.aida.carrot.services;

import android.content.Context;
import android.util.Log;

import io.aida.carrot.model.Contact2;
import io.aida.carrot.repository.ContactsRepository;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.HttpHelper;

import org.apache.http.HttpResponse;

import java.util.List;

/**
 * The attendee's own address book: saved locally, then uploaded by the sync worker.
 */
public class ContactService {
    private final Context context;
    private final ContactsRepository contactsRepository;

    public ContactService(Context context) {
        this.context = context;
        this.contactsRepository = new ContactsRepository(context);
    }

    /**
     * Returns 1 when a contact with that mobile was updated, 0 when a new one was added.
     */
    public int saveContact(String firstName, String lastName, String designation, String company, String website, String mobile, String email, String twitter, String linkedIn, String notes, int editionId) {
        return contactsRepository.insertContact(firstName, lastName, designation, company, website, mobile, email, twitter, linkedIn, notes, editionId);
    }

    public void updateContact(String id, String firstName, String lastName, String designation, String company, String website, String mobile, String email, String twitter, String linkedIn, String notes, int editionId) {
        // The id names the row to overwrite; nothing is returned.
        contactsRepository.updateContact(id, firstName, lastName, designation, company, website, mobile, email, twitter, linkedIn, notes, editionId);
    }

    public List<Contact2> getContacts() {
        return contactsRepository.getContacts();
    }

    public Contact2 getContact(String id) {
        return contactsRepository.getContact(id);
    }

    /**
     * Blocking: posts each unsent contact and marks the accepted ones clean.
     */
    public void syncContacts(String identity, int eventId) {
        // Every contact is posted to the same endpoint, one POST per contact.
        String url = String.format("https://api.example/events/%s/attendees/%s/contacts.json", eventId, identity);
        // The token is read once for the whole loop.
        String credential = "A:" + identity + ":" + AppPrefs.getToken(context);
        for (Contact2 contact : contactsRepository.getDirtyContacts()) {
            HttpResponse response = HttpHelper.httpPost(url, contact.toJson().toString(), credential);
            // A null response or any status but 200 leaves the contact dirty, so the next sync
            // sends it again.
            if (response != null && response.getStatusLine().getStatusCode() == 200) {
                contactsRepository.markContactClean(contact);
            } else {
                // Logged by id, and the loop goes on with the next contact.
                Log.e("ContactService", "Contact upload failed: " + contact.getIdString());
            }
        }
    }
}
