package io.aida.carrot.services.daemons;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartupLauncher extends BroadcastReceiver {
    public StartupLauncher() {
    }

    /**
     * This receiver takes no action on any broadcast it is given.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
