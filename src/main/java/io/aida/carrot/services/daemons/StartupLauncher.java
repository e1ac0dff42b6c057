package io.aida.carrot.services.daemons;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.aida.carrot.context.services.BeaconService;

public class StartupLauncher extends BroadcastReceiver {
    public StartupLauncher() {
    }

    /**
     * Receives the repeating alarms: the sync alarm starts a DataSyncService pass and the beacon
     * alarm starts one BeaconService scan.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("io.aida.carrot.comsnets2016.sync".equals(intent.getAction())) {
            context.startService(new Intent(context, DataSyncService.class));
        } else if ("io.aida.carrot.comsnets2016.beacon".equals(intent.getAction())) {
            context.startService(new Intent(context, BeaconService.class));
        }
    }
}
