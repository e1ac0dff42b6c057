package io.aida.carrot.adapters;

/**
 * Reruns loadAttendees, which reposts this while buildingLoaded stays true.
 */
class RefreshRunnable implements Runnable {
	final NearMeAdapter adapter;

	RefreshRunnable(NearMeAdapter adapter) { this.adapter = adapter; }

	@Override public void run() {
		adapter.loadAttendees();
	}
}
