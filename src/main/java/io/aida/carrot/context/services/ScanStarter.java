package io.aida.carrot.context.services;

import android.util.Log;

import io.aida.carrot.utils.AppHelper;

/**
 * Starts the scan, then schedules ScanStopper on the same handler after the configured timeout.
 */
class ScanStarter implements Runnable {

    final BeaconService service;

    ScanStarter(BeaconService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            service.startScan(service.bluetoothAdapter);

            // Not reached if starting throws, so no stop is scheduled in that case; the flag is
            // cleared instead so the next start command can try again.
            service.handler.postDelayed(service.stopScanTask, AppHelper.getTimeoutMillis());
        } catch (Exception e) {
            Log.e("BeaconService", "Error starting Scan", e);
            service.scanning = false;
        }
    }
}
