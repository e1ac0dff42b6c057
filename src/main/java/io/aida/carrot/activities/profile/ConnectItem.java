/*
 * Built by ConnectRequestsAdapter.refreshItems so that each card knows which request id to accept.
 */
package io.aida.carrot.activities.profile;

import io.aida.carrot.model.Attendee2;

/**
 * A profile paired with its pending request id.
 */
class ConnectItem {
    private Attendee2 profile;
    /**
     * Id of the connection request, not of the attendee.
     */
    private int requestId;

    public ConnectItem(Attendee2 profile, int requestId) {
        this.profile = profile;
        this.requestId = requestId;
    }

    public Attendee2 getProfile() {
        return this.profile;
    }

    public int getRequestId() {
        return this.requestId;
    }
}
