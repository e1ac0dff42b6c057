/*
 * Reads one connection request between attendees from JSON, reducing its numeric status to a
 * connected flag.
 */
package io.aida.carrot.model;

import java.io.Serializable;

import io.aida.carrot.utils.JsonUtils;
import org.json.JSONObject;

public class ConnectionRequest implements Serializable {


    /**
     * The request id is kept as an Integer, unlike the int attendee id.
     */
    private final Integer id;
    private final int connectedAttendeeId;
    private final boolean connected;
    private final boolean myRequest;

    public ConnectionRequest(JSONObject object) {
        this.id = JsonUtils.getInteger(object, "id");
        this.connectedAttendeeId = JsonUtils.getInteger(object, "connected_attendee_id");
        // Only a status of 1 counts as connected; any other value gives false.
        this.connected = JsonUtils.getInteger(object, "status") == 1;
        this.myRequest = JsonUtils.getBoolean(object, "my_request");
    }

    public boolean isConnected() {
        return connected;
    }

    public int getConnectedAttendeeId() {
        return connectedAttendeeId;
    }

    public Integer getId() {
        return id;
    }

    public boolean isMyRequest() {
        return myRequest;
    }

}
