/*
 * Ends one scan on the service's handler thread. It clears the scanning flag, stops the BLE scan,
 * publishes the collected beacons through BeaconEventsPublisher, and then empties the collection
 * for the next scan.
 */
package io.aida.carrot.context.services;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import io.aida.carrot.utils.ThreadUtils;

class ScanStopper implements Runnable {

    final BeaconService service;

    ScanStopper(BeaconService service) {
        this.service = service;
    }



    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void run() {

        ThreadUtils.assertNotOnMainThread();

        try {
            // Cleared first, so a later start command can begin a new scan even if the steps below
            // throw.
            service.scanning = false;
            service.bluetoothAdapter.stopLeScan(service.scanCallback);

            // The live key set is passed; the publisher removes matched beacons from it, and
            // clear() then drops the rest.
            service.publisher.publishScanResults(service.scannedBeacons.keySet());

            service.scannedBeacons.clear();
        } catch (Exception e) {
            Log.e("Beacon Service", "Error stopping Scan", e);
        }
    }
}
