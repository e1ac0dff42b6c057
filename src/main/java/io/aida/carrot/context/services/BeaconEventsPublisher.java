/*
 * Turns each finished beacon scan into local broadcast events by comparing the scanned set against
 * the beacons tracked from earlier scans. Tracked beacons live in a concurrent map. A beacon seen
 * again has its signal updated and may become stable. A tracked beacon missing from the scan
 * either exits or may become unstable. Any scanned beacon not already tracked is entered. The
 * latest constructed publisher is kept in a static field so that clearAll can reset its tracking.
 * publishScanResults must run off the main thread, and it removes matched beacons from the set it
 * is given.
 */
package io.aida.carrot.context.services;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import io.aida.carrot.context.beacon.Beacon;
import io.aida.carrot.utils.ThreadUtils;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BeaconEventsPublisher {

    /**
     * Set by every constructor call, so clearAll only resets the publisher created most recently.
     */
    private static BeaconEventsPublisher instance;
    private static final Object lock = new Object();

    private Context context;
    /**
     * Used as a set of tracked beacons; every value the shown code stores is 0.
     */
    private final ConcurrentHashMap<Beacon, Integer> beacons;

    public BeaconEventsPublisher(Context context) {
        this.context = context;
        this.beacons = new ConcurrentHashMap<>();

        instance = this;
    }

    public static void clearAll() {
        if (instance != null) {
            synchronized (lock) {
                instance.beacons.clear();
            }
        }
    }


    public void publishScanResults(Set<Beacon> scanResults) {

        ThreadUtils.assertNotOnMainThread();

        // The key set of a ConcurrentHashMap iterates weakly consistently, so publishExited can
        // remove the current beacon inside this loop without a ConcurrentModificationException.
        for (Beacon existing: beacons.keySet()) {

            boolean foundBeacon = false;

            Iterator<Beacon> scanResultIterator = scanResults.iterator();
            while(scanResultIterator.hasNext() && !foundBeacon) {
                Beacon scanned = scanResultIterator.next();

                if (existing.equals(scanned)) {

                    foundBeacon = true;

                    // The tracked instance takes the fresh signal. A stable event is sent only
                    // when tryStabilize reports a change.
                    existing.updateSignal(scanned);
                    if (existing.tryStabilize()) {
                        publishStable(existing);
                    }

                    // Removing the match leaves only untracked beacons for the entry loop below.
                    // The while condition stops right after this, so the iterator is never
                    // advanced past the removal. When the caller passes a map's key set, the
                    // removal also deletes that map entry.
                    scanResults.remove(scanned);
                }
            }

            // Not seen in this scan. At the minimum count the beacon exits and stops being
            // tracked; otherwise it becomes unstable only if tryDestabilize reports a change.
            if (!foundBeacon) {
                if (existing.isCountAtMinimum()) {
                    publishExited(existing);
                } else if (existing.tryDestabilize()) {
                    publishUnstable(existing);
                }
            }
        }

        // Example: with {A, B} tracked and a scan of {B, C}, B is matched and removed, A goes
        // through the exit/unstable branch, and only C remains here to be entered.
        for (Beacon newBeacon: scanResults) {
            publishEntered(newBeacon);
        }
    }

    private void publishUnstable(Beacon beacon) {

        Log.d("BeaconEventsPublisher", "Beacon Unstable | " + beacon);

        // LocalBroadcastManager delivers only inside this process; each event type carries the
        // beacon under the "beacon" extra.
        Intent broadcast = new Intent("io.aida.carrot.context.beacon.unstable");
        broadcast.putExtra("beacon", beacon);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    private void publishStable(Beacon beacon) {

        Log.d("BeaconEventsPublisher", "Beacon Stable | " + beacon);

        Intent broadcast = new Intent("io.aida.carrot.context.beacon.stable");
        broadcast.putExtra("beacon", beacon);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    private void publishEntered(Beacon beacon) {

        Log.d("BeaconEventsPublisher", "Beacon entered | " + beacon);

        // Tracking begins here, so the next scan compares against this beacon.
        beacons.put(beacon, 0);

        Intent broadcast = new Intent("io.aida.carrot.context.beacon.entered");
        broadcast.putExtra("beacon", beacon);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    private void publishExited(Beacon beacon) {

        Log.d("BeaconEventsPublisher", "Beacon exited | " + beacon);

        // Removed before broadcasting, so a later scan that sees it again reports it as entered.
        beacons.remove(beacon);

        Intent broadcast = new Intent("io.aida.carrot.context.beacon.exited");
        broadcast.putExtra("beacon", beacon);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

}
