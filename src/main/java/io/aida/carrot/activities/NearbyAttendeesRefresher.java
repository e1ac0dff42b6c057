/*
 * Runnable whose only action is calling refreshNearbyAttendees on the NearbyAttendeesActivity it
 * was built with.
 */
package io.aida.carrot.activities;

class NearbyAttendeesRefresher implements Runnable {

    final NearbyAttendeesActivity activity;

    NearbyAttendeesRefresher(NearbyAttendeesActivity activity) {
        this.activity =
                activity;
    }

    @Override
    public void run() {
        activity.refreshNearbyAttendees();
    }
}
