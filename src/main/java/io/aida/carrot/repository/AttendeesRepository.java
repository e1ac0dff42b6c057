/*
 * Stores attendee profiles in the attendees table, one row per identity. saveAttendee turns null
 * optional fields into empty strings, trims them and capitalizes the names. It then updates the
 * row found under its key or inserts a new one. getAttendee reads rows back through readAttendees
 * and readAttendee.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import io.aida.carrot.model.Attendee;

import java.util.ArrayList;
import java.util.List;

public class AttendeesRepository extends BaseRepository {
    public static final String[] columns = {"id", "identity", "first_name", "last_name","designation","company_name","website","mobile","email","authentication_token","fb_id","fb_first_name","fb_middle_name","fb_last_name","fb_email","tags"};

    public AttendeesRepository(Context context) {
        super(context);
    }

    public Attendee saveAttendee(String identity, String firstName, String lastName, String designation, String companyName, String website, String mobile, String email, String auth_token, String fbId, String fbFirstName, String fbMiddleName, String fbLastName, String fbEmail, String tags, boolean isTemporary){
        // identity and firstName get no default, so a null for either throws NullPointerException
        // at its trim call. The fb_ fields and tags are stored as given, null included.
        if (lastName == null){
            lastName = "";
        }

        if (designation == null) {
            designation ="";
        }

        if (companyName == null){
            companyName = "";
        }

        if (website == null){
            website = "";
        }

        if (email == null) {
            email = "";
        }

        if (mobile == null) {
            mobile = "";
        }

        if (auth_token == null) {
            auth_token = "";
        }

        ContentValues attendee = new ContentValues();
        // Values are trimmed before storage, so lookups must use the trimmed identity to find this
        // row.
        attendee.put("identity",identity.trim());
        attendee.put("first_name", capitalize(firstName.trim()));
        attendee.put("last_name",capitalize(lastName.trim()));
        attendee.put("designation",designation.trim());
        attendee.put("company_name",companyName.trim());
        attendee.put("website",website.trim());
        attendee.put("mobile",mobile.trim());
        attendee.put("email", email.trim());
        attendee.put("authentication_token",auth_token.trim());
        attendee.put("fb_id", fbId);
        attendee.put("fb_email", fbEmail);
        attendee.put("fb_first_name", fbFirstName);
        attendee.put("fb_last_name", fbLastName);
        attendee.put("fb_middle_name", fbMiddleName);
        attendee.put("tags",tags);

        // A temporary save looks up the row stored under the literal key "XXX" and, if it is
        // found, overwrites it, changing its identity to the one passed in. Otherwise it inserts
        // as usual.
        String keyIdentity = isTemporary ? "XXX":identity;
        if (exists(keyIdentity)) {
            db.update("attendees", attendee,"identity =?", new String[]{keyIdentity});
        }
        else{
            db.insert("attendees",null,attendee);
        }

        // The returned Attendee gets the untrimmed, uncapitalized arguments after the null
        // defaults, so it can differ from the stored row. Here mobile comes before email and
        // website.
        return new Attendee(identity,firstName,lastName,designation,companyName,mobile,email,website,auth_token,fbId,fbFirstName,fbMiddleName,fbLastName,fbEmail,tags);
    }

    /**
     * Upper-cases only the first character and leaves the rest alone, e.g. "o'neil" becomes
     * "O'neil". An empty string comes back unchanged.
     */
    private String capitalize(String str) {
        if (str.length() == 0) return str;
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    public Attendee getAttendee(String identity){
        String filter = "identity=?";
        Cursor cursor = db.query("attendees", columns, filter, new String[]{identity}, null, null, null);
        List<Attendee> attendees = readAttendees(cursor);
        // With several matching rows, the first one returned by the query is used; no match gives
        // null.
        return attendees.isEmpty()?null:attendees.get(0);
    }

    /**
     * Closes the cursor it is given, so callers must not use that cursor afterwards.
     */
    private List<Attendee> readAttendees(Cursor cursor){
        List<Attendee> eventAttendees = new ArrayList<Attendee>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                eventAttendees.add(readAttendee(cursor));
                cursor.moveToNext();
            }
        }
        cursor.close();

        return eventAttendees;
    }

    private Attendee readAttendee(Cursor cursor){
        // Index 0 (id) is skipped. Indices 1 to 15 map to the Attendee arguments in the order of
        // the columns array, except mobile (7), email (8) and website (6), which go to phone,
        // email and website.
        return new Attendee(
                cursor.getString(1),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getString(5),
                cursor.getString(7),
                cursor.getString(8),
                cursor.getString(6),
                cursor.getString(9),
                cursor.getString(10),
                cursor.getString(11),
                cursor.getString(12),
                cursor.getString(13),
                cursor.getString(14),
                cursor.getString(15)

        );
    }

    private boolean exists(String identity) {
        String query = "Select * from attendees where identity=?";
        Cursor attendees = db.rawQuery(query, new String[]{identity});
        boolean exists = attendees.getCount()>0;
        attendees.close();
        return exists;
    }

}
