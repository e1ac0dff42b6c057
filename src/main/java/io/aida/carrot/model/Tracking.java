/*
 * Immutable record of one tracked action. It holds the event and edition ids, the device and
 * attendee ids, the action's event, type and identity strings, and how many times the action was
 * counted.
 */
package io.aida.carrot.model;

/**
 * One counted user action (event, type, identity) of a device in an edition, as stored in the
 * trackings table and posted to the server.
 */
public class Tracking {
    private final int eventId;
    private final int editionId;
    private final String deviceId;
    private final String attendeeId;
    private final String event;
    private final String identity;
    private final String type;
    /**
     * Stored as given, with no range check.
     */
    private final int count;

    public Tracking(int eventId, int editionId, String deviceId, String attendeeId, String event, String identity, String type, int count) {
        this.eventId = eventId;
        this.editionId = editionId;
        this.deviceId = deviceId;
        this.attendeeId = attendeeId;
        this.event = event;
        this.identity = identity;
        this.type = type;
        this.count = count;
    }

    public int getEventId() {
        return eventId;
    }

    public int getEditionId() {
        return editionId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAttendeeId() {
        return attendeeId;
    }

    public String getEvent() {
        return event;
    }

    public String getIdentity() {
        return identity;
    }

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        // Shows only event, type, identity and count; the ids and the device are left out.
        return "Tracking{" + event + ", " + type + ", " + identity + ", count=" + count + '}';
    }
}
