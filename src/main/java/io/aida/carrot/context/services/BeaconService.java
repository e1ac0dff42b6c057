/*
 * Runs timed BLE scans on a background HandlerThread. A start command posts ScanStarter, which
 * begins a scan that feeds BeaconScanCallback. ScanStarter then posts ScanStopper after the
 * timeout, and ScanStopper stops the scan and hands the collected beacons to
 * BeaconEventsPublisher. The scanning flag is shared with those runnables and keeps scans from
 * overlapping. The static scheduleScan and cancelScan reset publisher and location state, then set
 * or cancel a repeating alarm broadcast.
 */
package io.aida.carrot.context.services;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Messenger;
import android.os.Process;
import android.util.Log;

import io.aida.carrot.context.beacon.Beacon;
import io.aida.carrot.services.BeaconLocationService;
import io.aida.carrot.utils.AppHelper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class BeaconService extends Service {

    private final Messenger messenger = new Messenger(new IncomingHandler(this.handler));

    final Runnable stopScanTask = new ScanStopper(this);

    BluetoothAdapter bluetoothAdapter;
    final BluetoothAdapter.LeScanCallback scanCallback = new BeaconScanCallback(this);
    /**
     * Creating the publisher here also makes it the static instance that clearAll resets.
     */
    final BeaconEventsPublisher publisher = new BeaconEventsPublisher(this);
    /**
     * Beacons seen during the current scan. The scan callback writes them and ScanStopper drains
     * them once the scan ends.
     */
    final ConcurrentHashMap<Beacon, Integer> scannedBeacons = new ConcurrentHashMap<>();

    boolean scanning = false;
    Handler handler;
    private HandlerThread handlerThread;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onCreate() {
        super.onCreate();
        Log.d("BeaconService|", "Creating.. | " + Thread.currentThread().getId());


        BluetoothManager bm = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        bluetoothAdapter = bm.getAdapter();

        // Every start and stop runnable runs on this looper, one at a time, which meets the
        // off-main-thread assertions in ScanStopper and the publisher.
        handlerThread = new HandlerThread("BeaconServiceHandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        Log.d("BeaconService|", "Created | " + Thread.currentThread().getId());
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);


        // The flag stays true until ScanStopper (or a failed start) clears it, so start commands
        // during a running scan don't queue a second scan.
        if (!scanning) {
            scanning = true;
            handler.post(new ScanStarter(this));
        }

        // START_NOT_STICKY stops the system from restarting the service by itself after killing
        // it.
        return Service.START_NOT_STICKY;
    }

    @Override public IBinder onBind(Intent intent) { return null; }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    void startScan(BluetoothAdapter b) {


        // A false return is only logged. ScanStarter still posts the stop task, which clears the
        // scanning flag.
        if (!b.startLeScan(scanCallback)) {
            Log.d("BeaconService", "Scan Starting Failed");
        }
    }

    public static void scheduleScan(Context context) {

        AlarmManager alarmManager =
                (AlarmManager)context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        // Tracking is reset first, so the next published scan reports every beacon as entered
        // again.
        BeaconEventsPublisher.clearAll();
        BeaconLocationService.clearActiveLocations();

        // Scheduling requires offline mode, API level 18 or higher, and BLE hardware.
        if (AppHelper.isOfflineModeEnabled() && AppHelper.SDK_VERSION >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
            context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {

            Intent i = new Intent("io.aida.carrot.comsnets2016.beacon");
            // The action and request code 1 match cancelScan, so both build an equal
            // PendingIntent. FLAG_CANCEL_CURRENT replaces any pending one.
            PendingIntent p = PendingIntent.getBroadcast(context.getApplicationContext(), 1, i,
                                                         PendingIntent.FLAG_CANCEL_CURRENT);

            // Seconds to milliseconds; for example, 30 becomes 30000.
            long t = TimeUnit.MILLISECONDS.convert(AppHelper.getPollIntervalSeconds(), TimeUnit.SECONDS);

            // A trigger time of 0 is already past, so the first alarm fires at once; later ones
            // repeat at roughly interval t, batched by the system.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, 0, t, p);
        }
    }

    public static void cancelScan(Context context) {

        AlarmManager alarmManager =
                (AlarmManager)context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        BeaconEventsPublisher.clearAll();
        BeaconLocationService.clearActiveLocations();

        // The guard is the same as in scheduleScan, so the alarm is cancelled only while these
        // conditions still hold.
        if (AppHelper.isOfflineModeEnabled() && AppHelper.SDK_VERSION >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
            context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {

            Intent i = new Intent("io.aida.carrot.comsnets2016.beacon");
            PendingIntent p = PendingIntent.getBroadcast(context.getApplicationContext(), 1, i,
                                                         PendingIntent.FLAG_CANCEL_CURRENT);

            alarmManager.cancel(p);
        }
    }
}
