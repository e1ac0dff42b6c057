/*
 * Receives raw BLE scan results and converts each into a Beacon. It collects the recognised ones
 * in the owning service's scannedBeacons map, where ScanStopper later reads and publishes them.
 * Exceptions are logged so that one bad record does not end the callback.
 */
package io.aida.carrot.context.services;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.util.Log;

import io.aida.carrot.context.beacon.Beacon;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class BeaconScanCallback implements BluetoothAdapter.LeScanCallback {

    final BeaconService service;

    BeaconScanCallback(BeaconService service) {
        this.service = service;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        try {
            Beacon beacon = Beacon.fromScan(device, rssi, scanRecord);
            // A null result means the record did not parse as a beacon, and it is skipped.
            if (beacon != null) {
                Log.d("BeaconService", "Beacon found | " + beacon);

                // The map serves as a concurrent set. When an equal beacon is already present, put
                // keeps the existing key and only replaces its value.
                service.scannedBeacons.put(beacon, 0);
            }
        } catch (Exception e) {
            Log.e("BeaconService", "Error Handling Scan Result", e);
        }
    }
}
