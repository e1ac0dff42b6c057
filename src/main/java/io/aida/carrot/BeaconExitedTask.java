/*
 * Runnable that BeaconReceiver posts to the dispatch thread; running it hands the exited beacon to
 * Carrot's shared beacon service.
 */
package io.aida.carrot;

import io.aida.carrot.context.beacon.Beacon;

class BeaconExitedTask implements Runnable {
  final Beacon beacon;
  final BeaconReceiver receiver;

  BeaconExitedTask(BeaconReceiver receiver, Beacon beacon) {
    this.receiver = receiver;
    this.beacon = beacon;
  }

  @Override public void run() {
    Carrot.beaconManager.onBeaconExit(beacon);
  }
}
