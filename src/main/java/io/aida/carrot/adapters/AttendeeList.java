/*
 * List of Attendee built from a JSON array, which can be split by recent entry into present and
 * absent lists that share the same adapter.
 */
package io.aida.carrot.adapters;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AttendeeList extends ArrayList<Attendee> {
    final NearMeAdapter adapter;

    public AttendeeList(NearMeAdapter adapter, JSONArray jsonArray) throws ParseException, JSONException {
        super();
        this.adapter = adapter;

        // One bad element fails the whole list: JSONException is thrown for a non-object element,
        // and ParseException for a bad time.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Attendee attendee = new Attendee(adapter, jsonObject);
            add(attendee);
        }

        // Only this constructor sorts; the filtered lists below stay sorted because they copy
        // elements in iteration order.
        Collections.sort(this);
    }

    public AttendeeList(NearMeAdapter adapter, Collection collection) {
        super(collection);
        this.adapter = adapter;
    }

    public AttendeeList(NearMeAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * Each call reads the clock through isRecentlyEntered, so getPresent and getAbsent called at
     * different moments may not split the list exactly.
     */
    public AttendeeList getPresent() {
        ArrayList present = new ArrayList();
        for (Attendee attendee: this) {
            if (attendee.isRecentlyEntered()) {
            present.add(attendee);
            }
        }

        return new AttendeeList(adapter, present);
    }

    public AttendeeList getAbsent() {
        ArrayList absent = new ArrayList();
        for (Attendee attendee: this) {
            if (!attendee.isRecentlyEntered()) {
            absent.add(attendee);
            }
        }

        return new AttendeeList(adapter, absent);
    }
}
