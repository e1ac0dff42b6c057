/*
 * Holds one chat message: its text, the sender's attendee id and its creation time. It can be read
 * from JSON or built directly from values.
 */
package io.aida.carrot.model;

import java.util.Date;

import io.aida.carrot.utils.DateUtils;
import io.aida.carrot.utils.JsonUtils;
import org.json.JSONObject;

public class ChatMessage {


    private final String message;
    private final int fromAttendeeId;
    private final Date createdAt;

    public ChatMessage(JSONObject object) {
        this.message = JsonUtils.getString(object, "message");
        this.fromAttendeeId = JsonUtils.getInteger(object, "from_attendee_id");
        // created_at is read as a string and parsed as a UTC date.
        this.createdAt = DateUtils.parseUtcDate(JsonUtils.getString(object, "created_at"));
    }

    /**
     * Builds a message from values already in hand, with no JSON parsing.
     */
    public ChatMessage(String message, int fromAttendeeId, Date createdAt) {
        this.message = message;
        this.fromAttendeeId = fromAttendeeId;
        this.createdAt = createdAt;
    }

    public String getMessage() {
        return message;
    }

    public int getFromAttendeeId() {
        return fromAttendeeId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

}
