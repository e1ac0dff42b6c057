/*
 * Parses one schedule entry from JSON. This includes a nested attendee reduced to identity and
 * first and last name. The entry offers its title, the attendee's display name and a formatted
 * time.
 */
package io.aida.carrot.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.aida.carrot.utils.JsonUtils;

import org.json.JSONObject;

public class ScheduleEntry extends JsonModel {

    private final String identity;
    private final String itemIdentity;
    private final String title;
    private final int category;
    private final Date time;
    private final Attendee attendee;
    private final List<Object> extras;

    public ScheduleEntry(JSONObject scheduleItemJson) {
        super(scheduleItemJson.toString());
        this.identity = JsonUtils.getString(scheduleItemJson, "identity");
        this.itemIdentity = JsonUtils.getString(scheduleItemJson, "item_identity");
        this.title = JsonUtils.getString(scheduleItemJson, "title");
        this.category = JsonUtils.getInteger(scheduleItemJson, "category");
        // An absent time stays null. getFormattedTime relies on this to print an empty string
        // instead of formatting.
        if (JsonUtils.getString(scheduleItemJson, "time") != null)
            this.time = JsonUtils.getDate(scheduleItemJson, "time");
        else
            this.time = null;
        // Only identity and the two name parts are taken from the nested attendee. The list of
        // extras starts out empty.
        JSONObject attendeeJson = JsonUtils.getJsonObject(scheduleItemJson, "attendee");

        String attendeeId = JsonUtils.getString(attendeeJson, "identity");
        String firstName = JsonUtils.getString(attendeeJson, "first_name");
        String lastName = JsonUtils.getString(attendeeJson, "last_name");
        this.attendee = new Attendee(attendeeId, firstName, lastName);

        this.extras = new ArrayList<>();
    }

    public String getTitle() {
        return title;
    }

    public String getAttendeeName() {
        return attendee.getDisplayName();
    }

    public String getFormattedTime() {
        // Uses day, month and two-digit year with a 12-hour clock. An afternoon time of 14:05
        // prints as 02:05 followed by the AM/PM marker of the default locale, since no locale is
        // passed.
        return time == null ? "" : new SimpleDateFormat("dd/MM/yy hh:mm a").format(time);
    }
}
