/*
 * Stores contacts entered in the app in the contacts table and tracks changed rows with a dirty
 * flag. insertContact and updateContact trim every text field, capitalize the names and set dirty
 * to 1. getDirtyContacts returns the flagged rows, and markContactClean clears the flag for one
 * contact. Every read goes through readContact, which maps columns by position.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import io.aida.carrot.model.Contact2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ContactsRepository extends BaseRepository {

    public ContactsRepository(Context context){
        super(context);
    }

    /**
     * readContact reads by position in this array, from 0 for id to 13 for dirty, so reordering or
     * inserting names here shifts every field it builds.
     */
    private final static String[] columns = {"id", "first_name", "last_name", "designation", "company_name", "website", "mobile", "email", "twitter", "linked_in", "notes", "identity", "edition_id", "dirty"};

    /**
     * Every string argument must be non-null, since each is trimmed. Returns 1 when a contact with
     * the same trimmed mobile already existed and was overwritten, or 0 when a new row was
     * inserted.
     */
    public int insertContact(String firstName, String lastName, String designation, String companyName, String website, String mobile, String email, String twitter, String linkedIn, String notes, int editionId) {
        ContentValues values = new ContentValues();
        values.put("first_name", capitalize(firstName.trim()));
        values.put("last_name", capitalize(lastName.trim()));
        values.put("designation", designation.trim());
        values.put("company_name", companyName.trim());
        values.put("website", website.trim());
        values.put("mobile", mobile.trim());
        values.put("email", email.trim());
        values.put("twitter", twitter.trim());
        values.put("linked_in", linkedIn.trim());
        values.put("notes", notes.trim());
        values.put("edition_id", editionId);
        values.put("dirty", 1);
        // The trimmed mobile is the match key, so " 555 " and "555" refer to the same contact; the
        // update rewrites every row with that mobile and keeps their existing identity.
        if(mobileExists(mobile.trim())){
            db.update("contacts", values, "mobile=?", new String[]{mobile.trim()});
            return 1;
        } else {
            // Only newly inserted rows get an identity, a random UUID string.
            values.put("identity", UUID.randomUUID().toString());
            db.insert("contacts", null, values);
        }
        return 0;
    }

    /**
     * Rewrites the row with this id, leaving identity untouched, and sets dirty again so
     * getDirtyContacts returns it.
     */
    public void updateContact(String id, String firstName, String lastName, String designation, String companyName, String website, String mobile, String email, String twitter, String linkedIn, String notes, int editionId) {
        ContentValues values = new ContentValues();
        values.put("first_name", capitalize(firstName.trim()));
        values.put("last_name", capitalize(lastName.trim()));
        values.put("designation", designation.trim());
        values.put("company_name", companyName.trim());
        values.put("website", website.trim());
        values.put("mobile", mobile.trim());
        values.put("email", email.trim());
        values.put("twitter", twitter.trim());
        values.put("linked_in", linkedIn.trim());
        values.put("notes", notes.trim());
        values.put("edition_id", editionId);
        values.put("dirty", 1);

        db.update("contacts", values, "id=?", new String[]{id});
    }

    public Contact2 getContact(String id) {
        // Returns null when no row has this id.
        Cursor cursor = db.query("contacts", columns, "ID=?", new String[]{id}, null, null, null);
        Contact2 contact = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            contact = readContact(cursor);
        }
        cursor.close();
        return contact;
    }

    private String capitalize(String text){
        // Uppercases only the first character and leaves the rest as typed: "anna maria" becomes
        // "Anna maria"; empty text is returned unchanged.
        return (text.length() == 0) ? text : text.substring(0, 1).toUpperCase() + text.substring(1);
    }


    public List<Contact2> getContacts() {
        // Sorted by first_name; every row is read into the list before the cursor is closed.
        Cursor cursor = db.query("contacts", columns, null, null, null, null,  "first_name");

        List<Contact2> contacts = new ArrayList<>();

        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                contacts.add(readContact(cursor));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return contacts;
    }

    public List<Contact2> getDirtyContacts() {
        // Rows with dirty = 1 are those saved or edited since they were last marked clean.
        Cursor cursor = db.query("contacts", columns, "DIRTY=1", null, null, null,  null);

        List<Contact2> contacts = new ArrayList<>();

        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                contacts.add(readContact(cursor));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return contacts;
    }

    private Contact2 readContact(Cursor cursor){
        return new Contact2(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                cursor.getString(3), cursor.getString(4), cursor.getString(5),
                cursor.getString(6), cursor.getString(7), cursor.getString(8),
                cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getInt(12), cursor.getInt(13));
    }

    private boolean mobileExists(String mobile){
        String query = "Select * from contacts where mobile=?";
        Cursor cursor = db.rawQuery(query, new String[]{mobile});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    public void markContactClean(Contact2 contact2) {
        ContentValues values = new ContentValues();
        values.put("dirty", 0);

        // Sets dirty to 0 on this contact's row so getDirtyContacts stops returning it.
        db.update("contacts", values, "id="+contact2.getIdString(), null);
    }
}
