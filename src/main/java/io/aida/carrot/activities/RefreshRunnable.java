package io.aida.carrot.activities;

/**
 * When run, calls refreshNearbyAttendees on the activity. It holds no state of its own.
 */
class RefreshRunnable implements Runnable {

    final NearbyAttendeesActivity activity;

    RefreshRunnable(NearbyAttendeesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshNearbyAttendees();
    }
}
