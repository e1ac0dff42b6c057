package io.aida.carrot.activities.profile;

import io.aida.carrot.model.Attendee2;

/**
 * A profile paired with the integer that refreshItems fills with the pending request id.
 */
class ConnectItem {
    private Attendee2 profile;
    private int mutualCount;

    public ConnectItem(Attendee2 profile, int mutualCount) {
        this.profile = profile;
        this.mutualCount = mutualCount;
    }

    public Attendee2 getProfile() {
        return this.profile;
    }

    public int getMutualCount() {
        return this.mutualCount;
    }
}
