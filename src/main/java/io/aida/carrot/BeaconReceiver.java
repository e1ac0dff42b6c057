/*
 * Turns local beacon broadcasts into tasks on Carrot's dispatch thread, so beacon handling runs
 * off the thread that delivers the broadcast.
 */
package io.aida.carrot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.aida.carrot.context.beacon.Beacon;

class BeaconReceiver extends BroadcastReceiver {
  final Carrot carrot;

  BeaconReceiver(Carrot carrot) { this.carrot = carrot; }

  @Override public void onReceive(Context context, Intent intent) {
    Bundle bundle = intent.getExtras();
    // The beacon is read before the action is checked, so every action needs extras, including
    // stable and unstable. Only the enter and exit tasks use the beacon.
    Beacon beacon = (Beacon) bundle.getParcelable("beacon");

    // Each matching action posts one task, and the Handler runs tasks one at a time in posting
    // order; an unmatched action posts nothing.
    if (intent.getAction().equals("io.aida.carrot.context.beacon.entered")) {
      carrot.dispatchHandler.post(new BeaconEnteredTask(this, beacon));
    } else if (intent.getAction().equals("io.aida.carrot.context.beacon.exited")) {
      carrot.dispatchHandler.post(new BeaconExitedTask(this, beacon));
    } else if (intent.getAction().equals("io.aida.carrot.context.beacon.stable")) {
      carrot.dispatchHandler.post(new BeaconStableTask(this));
    } else if (intent.getAction().equals("io.aida.carrot.context.beacon.unstable")) {
      carrot.dispatchHandler.post(new BeaconUnstableTask(this));
    }
  }
}
