/*
 * Runnable posted for the stable beacon action; running it does nothing.
 */
package io.aida.carrot;

class BeaconStableTask implements Runnable {
  final BeaconReceiver receiver;

  BeaconStableTask(BeaconReceiver receiver) { this.receiver = receiver; }

  @Override public void run() {
    // no-op
  }
}
